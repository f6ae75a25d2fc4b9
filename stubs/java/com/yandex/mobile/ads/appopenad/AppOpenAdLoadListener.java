// Stand-in for the Yandex Mobile Ads SDK class com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener (compile stand-in: called members only).
package com.yandex.mobile.ads.appopenad;

public interface AppOpenAdLoadListener {
}
