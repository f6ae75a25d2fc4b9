// Stand-in for the Yandex Mobile Ads SDK class com.yandex.mobile.ads.appopenad.AppOpenAdLoader (plain: every load answers no fill).
package com.yandex.mobile.ads.appopenad;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class AppOpenAdLoader {
    public AppOpenAdLoader(Context context) {}

    public void loadAd(AdRequest request, AppOpenAdLoadListener listener) {
        if (listener != null) listener.onAdFailedToLoad(new AdRequestError(AdRequestError.NO_FILL, "No fill"));
    }

    public void cancelLoading() {}
}
