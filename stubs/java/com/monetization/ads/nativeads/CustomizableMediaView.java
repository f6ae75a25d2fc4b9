// Stand-in for the Yandex Mobile Ads SDK class com.monetization.ads.nativeads.CustomizableMediaView (compile stand-in: called members only).
package com.monetization.ads.nativeads;

public class CustomizableMediaView {
    public static void b(CustomizableMediaView p0) {}
}
