// Stand-in for the ironSource LevelPlayNativeAd com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd (compile stand-in: called members only).
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * Every helper here is empty, so calls do nothing in this stub.
 */
public class LevelPlayNativeAd {
    public static void b(LevelPlayNativeAd ad, AdapterNativeAdData data, AdapterNativeAdViewBinder binder, AdInfo info) {
    }

    public static void c(LevelPlayNativeAd ad) {
    }

    public static void e(LevelPlayNativeAd ad, IronSourceError error) {
    }
}
