// Stand-in for the Yandex Mobile Ads SDK entry point com.yandex.mobile.ads.common.YandexAds (plain: initialization completes on the main thread).
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class YandexAds {
    public static void initialize(Context context, InitializationListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }
    public static void setUserConsent(boolean consent) {}
    public static void setAgeRestricted(boolean ageRestricted) {}
    public static void setLocationTracking(boolean locationTracking) {}
}
