// Stand-in for the Yandex Mobile Ads SDK class com.yandex.mobile.ads.appopenad.AppOpenAd (compile stand-in: called members only).
package com.yandex.mobile.ads.appopenad;

public class AppOpenAd {
    public Object setAdEventListener(Object p0) { return null; }
}
