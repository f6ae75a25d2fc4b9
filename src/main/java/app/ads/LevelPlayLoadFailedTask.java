/*
 * Handles a LevelPlay interstitial load failure on the main thread. If the request is still
 * current, it logs the error code, detaches the listener from the failed ad, clears the
 * controller's ad and runs the callback.
 */
package app.ads;

import android.app.Activity;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import analytics.AdAnalytics;

public final class LevelPlayLoadFailedTask implements Runnable {

    public final LevelPlayLoadListener owner;
    public final int requestId;
    public final Activity activity;
    public final LevelPlayAdError error;
    public final LevelPlayInterstitialAd ad;
    public final AdRequestConfig callback;

    public LevelPlayLoadFailedTask(
            LevelPlayLoadListener owner,
            int requestId,
            Activity activity,
            LevelPlayAdError error,
            LevelPlayInterstitialAd ad,
            AdRequestConfig callback
    ) {
        this.owner = owner;
        this.requestId = requestId;
        this.activity = activity;
        this.error = error;
        this.ad = ad;
        this.callback = callback;
    }

    @Override
    public final void run() {
        LevelPlayInterstitialController controller = owner.controller;
        // Ignore results of a superseded request
        if (requestId != controller.generation) {
            return;
        }
        AppOpenManager.logStage(activity, "levelplay_load_failed", error.getErrorCode());
        // Detaching first stops the failed ad from sending further events to this request, and
        // clearing controller.ad keeps reset from touching it again.
        ad.setListener(null);
        controller.ad = null;
        AdAnalytics.logError(error.getErrorCode(), "levelplay_launch_load");
        callback.runOnMain();
    }
}
