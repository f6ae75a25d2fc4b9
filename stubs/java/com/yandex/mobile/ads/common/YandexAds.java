// Stand-in for the Yandex Mobile Ads SDK class com.yandex.mobile.ads.common.YandexAds (compile stand-in: called members only).
package com.yandex.mobile.ads.common;

public class YandexAds {
    public static Object initialize(Object p0, Object p1) { return null; }
    public static Object setAgeRestricted(boolean p0) { return null; }
    public static Object setLocationTracking(boolean p0) { return null; }
    public static Object setUserConsent(boolean p0) { return null; }
}
