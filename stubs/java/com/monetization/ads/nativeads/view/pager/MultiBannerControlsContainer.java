// Stand-in for the Yandex Mobile Ads SDK class com.monetization.ads.nativeads.view.pager.MultiBannerControlsContainer (compile stand-in: called members only).
package com.monetization.ads.nativeads.view.pager;

public class MultiBannerControlsContainer {
    public static void b(MultiBannerControlsContainer p0, android.view.View p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9) {}
}
