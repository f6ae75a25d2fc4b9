// Stand-in for the ironSource AdapterErrorType com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType (compile stand-in: called members only).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public enum AdapterErrorType {
}
