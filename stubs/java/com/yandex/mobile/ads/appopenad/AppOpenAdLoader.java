// Stand-in for the Yandex Mobile Ads SDK class com.yandex.mobile.ads.appopenad.AppOpenAdLoader (plain: a load answers on the main thread, filled when fillForTests is set, else no fill; a filled ad's show reports shown, impression, dismissed in order).
package com.yandex.mobile.ads.appopenad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class AppOpenAdLoader {
    public static volatile boolean fillForTests;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int generation;

    public AppOpenAdLoader(Context context) {}

    public void loadAd(AdRequest request, AppOpenAdLoadListener listener) {
        final int gen = generation;
        final boolean fill = fillForTests;
        main.post(() -> {
            if (gen != generation || listener == null) return;
            if (fill) listener.onAdLoaded(new Loaded());
            else listener.onAdFailedToLoad(new AdRequestError(AdRequestError.NO_FILL, "No fill"));
        });
    }

    public void cancelLoading() {
        generation++;
    }

    private static final class Loaded implements AppOpenAd {
        private AppOpenAdEventListener listener;

        @Override
        public void setAdEventListener(AppOpenAdEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void show(Activity activity) {
            final AppOpenAdEventListener l = listener;
            if (l == null) return;
            Handler main = new Handler(Looper.getMainLooper());
            main.post(l::onAdShown);
            main.post(() -> l.onAdImpression(null));
            main.post(l::onAdDismissed);
        }
    }
}
