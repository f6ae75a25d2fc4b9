// Stand-in for the ironSource native ad AdapterNativeAdViewBinder com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder (compile stand-in: called members only).
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead;

public class AdapterNativeAdViewBinder {
}
