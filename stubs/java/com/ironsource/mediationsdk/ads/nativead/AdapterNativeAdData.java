// Stand-in for the ironSource native ad AdapterNativeAdData com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData (compile stand-in: called members only).
package com.ironsource.mediationsdk.ads.nativead;

public class AdapterNativeAdData {
}
