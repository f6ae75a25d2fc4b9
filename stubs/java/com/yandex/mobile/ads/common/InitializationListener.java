// Stand-in for the Yandex Mobile Ads SDK class com.yandex.mobile.ads.common.InitializationListener (compile stand-in: called members only).
package com.yandex.mobile.ads.common;

public interface InitializationListener {
}
