// Stand-in for the Google Mobile Ads AppOpenAd com.google.android.gms.ads.appopen.AppOpenAd (plain: a load answers on the main thread, filled when fillForTests is set, else no fill; show reports showed, impression, dismissed in order).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Unlike the real SDK, loads make no request and shows draw nothing; fillForTests is read when
 * load is called, and dismissal is posted at once, not when the user closes the ad.
 */
public abstract class AppOpenAd {
    public static volatile boolean fillForTests;

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        final boolean fill = fillForTests;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                callback.onAdLoaded(new Loaded());
            } else {
                callback.onAdFailedToLoad(new LoadAdError(3));
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }

    private static final class Loaded extends AppOpenAd {
        private FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            final FullScreenContentCallback cb = callback;
            if (cb == null) return;
            Handler main = new Handler(Looper.getMainLooper());
            main.post(cb::onAdShowedFullScreenContent);
            main.post(cb::onAdImpression);
            main.post(cb::onAdDismissedFullScreenContent);
        }
    }
}
