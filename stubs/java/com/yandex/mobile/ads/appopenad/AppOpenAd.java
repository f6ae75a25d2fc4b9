// Stand-in for the Yandex Mobile Ads SDK interface com.yandex.mobile.ads.appopenad.AppOpenAd (plain).
package com.yandex.mobile.ads.appopenad;

import android.app.Activity;

public interface AppOpenAd {
    void setAdEventListener(AppOpenAdEventListener listener);

    void show(Activity activity);
}
