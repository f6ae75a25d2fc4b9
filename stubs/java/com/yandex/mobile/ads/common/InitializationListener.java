// Stand-in for the Yandex Mobile Ads SDK interface com.yandex.mobile.ads.common.InitializationListener (plain).
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
