// Stand-in for the ironSource NativeAdSmashListener com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener (compile stand-in: called members only).
package com.ironsource.mediationsdk.ads.nativead.interfaces;

public interface NativeAdSmashListener {
}
