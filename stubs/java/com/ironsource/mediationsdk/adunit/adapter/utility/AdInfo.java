// Stand-in for the ironSource AdInfo com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo (compile stand-in: called members only).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
