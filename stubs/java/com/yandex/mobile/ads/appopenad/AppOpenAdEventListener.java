// Stand-in for the Yandex Mobile Ads SDK interface com.yandex.mobile.ads.appopenad.AppOpenAdEventListener (plain; no member is called).
package com.yandex.mobile.ads.appopenad;

public interface AppOpenAdEventListener {
}
