// Stand-in for the ironSource native ad adapter com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter (compile stand-in: called members only).
package com.ironsource.adapters.ironsource.nativeAd;

import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener;

import org.json.JSONObject;

public class IronSourceNativeAdAdapter {
    public static void a(IronSourceNativeAdAdapter adapter, JSONObject config, NativeAdSmashListener listener, String placement) {
    }
}
