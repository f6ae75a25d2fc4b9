/*
 * Tracks the display of a LevelPlay interstitial and logs each stage. A failed display and a
 * normal close take the same exit: both post a type-4 DelayedRunnable with closeCallback to the
 * main handler.
 */
package app.ads;

import android.app.Activity;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

import adapters.InterstitialListenerAdapter;
import analytics.AdAnalytics;
import app.parcel.DelayedRunnable;
import launch.ShowAction;

public final class LevelPlayShowListener extends InterstitialListenerAdapter {

    public final ShowAction listener;
    public final DelayedTask closeCallback;
    public final Activity activity;

    public boolean dismissed;

    public LevelPlayShowListener(
            ShowAction listener,
            DelayedTask closeCallback,
            Activity activity
    ) {
        this.listener = listener;
        this.closeCallback = closeCallback;
        this.activity = activity;
    }

    @Override
    public final void onAdDisplayed(LevelPlayAdInfo info) {
        AppOpenManager.logStage(activity, "levelplay_shown", 0);
    }

    @Override
    public final void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo info) {
        AppOpenManager.logStage(activity, "levelplay_show_failed", error.getErrorCode());
        AdAnalytics.logError(error.getErrorCode(), "levelplay_launch_show");
        // Posted rather than run inline, so the close handling runs on the main thread whichever
        // thread the SDK calls from.
        LevelPlayInterstitialController.mainHandler.post(new DelayedRunnable(
                LevelPlayShowListener.this,
                4,
                closeCallback
        ));
    }

    @Override
    public final void onAdClosed(LevelPlayAdInfo info) {
        AppOpenManager.logStage(activity, "levelplay_dismissed", 0);
        // This is the same type-4 task as the display-failure path, so closing and failing to show
        // are handled alike.
        LevelPlayInterstitialController.mainHandler.post(new DelayedRunnable(
                LevelPlayShowListener.this,
                4,
                closeCallback
        ));
    }
}
