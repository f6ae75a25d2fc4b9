// Stand-in for the ironSource SDK internal class (R8-renamed) com.ironsource.go (compile stand-in: called members only).
package com.ironsource;

import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;

public class go {
    public static void Q(go owner, AdapterNativeAdData data, AdapterNativeAdViewBinder binder) {
    }
}
