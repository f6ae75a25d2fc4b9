// Stand-in for the Yandex Mobile Ads SDK class com.yandex.mobile.ads.appopenad.AppOpenAdLoader (compile stand-in: called members only).
package com.yandex.mobile.ads.appopenad;

public class AppOpenAdLoader {
    public AppOpenAdLoader(android.content.Context p0) {}
    public Object cancelLoading() { return null; }
}
