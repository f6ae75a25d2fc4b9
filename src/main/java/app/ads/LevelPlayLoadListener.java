/*
 * Receives LevelPlay load callbacks for one request and re-posts them to the main handler. A
 * success becomes DeferredTask type 0 and a failure becomes LevelPlayLoadFailedTask, both running
 * on the main thread with the requestId captured at load time. Neither callback checks the
 * generation itself; the posted tasks do.
 */
package app.ads;

import android.app.Activity;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import adapters.InterstitialListenerAdapter;

public final class LevelPlayLoadListener extends InterstitialListenerAdapter {

    public final LevelPlayInterstitialController controller;
    public final int requestId;
    public final Activity activity;
    public final LevelPlayInterstitialAd ad;
    public final AdRequestConfig callback;

    public LevelPlayLoadListener(
            LevelPlayInterstitialController controller,
            int requestId,
            Activity activity,
            LevelPlayInterstitialAd ad,
            AdRequestConfig callback
    ) {
        this.controller = controller;
        this.requestId = requestId;
        this.activity = activity;
        this.ad = ad;
        this.callback = callback;
    }

    @Override
    public final void onAdLoaded(LevelPlayAdInfo info) {
        // requestId becomes DeferredTask.value, which case 0 compares against the controller's
        // generation.
        LevelPlayInterstitialController.mainHandler.post(new DeferredTask(
                requestId,
                0,
                LevelPlayLoadListener.this,
                activity,
                ad,
                callback
        ));
    }

    @Override
    public final void onAdLoadFailed(LevelPlayAdError error) {
        LevelPlayInterstitialController.mainHandler.post(new LevelPlayLoadFailedTask(
                LevelPlayLoadListener.this,
                requestId,
                activity,
                error,
                ad,
                callback
        ));
    }
}
