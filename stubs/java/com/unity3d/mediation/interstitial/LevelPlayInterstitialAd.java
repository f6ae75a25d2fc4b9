// Stand-in for the Unity LevelPlay class com.unity3d.mediation.interstitial.LevelPlayInterstitialAd (plain: a load answers on the main thread, filled when fillForTests is set, else no fill (code 509); show reports displayed then closed).
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayInterstitialAd {
    public static volatile boolean fillForTests;
    private final Handler main = new Handler(Looper.getMainLooper());
    private LevelPlayInterstitialAdListener listener;
    private boolean ready;

    public LevelPlayInterstitialAd(String adUnitId) {
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fill = fillForTests;
        main.post(() -> {
            LevelPlayInterstitialAdListener l = listener;
            ready = fill;
            if (l == null) return;
            if (fill) l.onAdLoaded(new LevelPlayAdInfo());
            else l.onAdLoadFailed(new LevelPlayAdError(509));
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        final LevelPlayInterstitialAdListener l = listener;
        ready = false;
        if (l == null) return;
        main.post(() -> l.onAdDisplayed(new LevelPlayAdInfo()));
        main.post(() -> l.onAdClosed(new LevelPlayAdInfo()));
    }
}
