/*
 * Loads one LevelPlay interstitial, initialising the SDK on first use and guarding each
 * asynchronous step with a generation counter. load resets state and captures the new generation
 * as requestId. It then either loads at once or parks the work in pendingLoad and pendingShow
 * until initialisation finishes. loadAd creates the ad and attaches a LevelPlayLoadListener
 * carrying that requestId, and consent or exception failures in either method run
 * callback.runOnMain.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import access.LocationSink;

public final class LevelPlayInterstitialController {

    private static final String APP_KEY = "YOUR_LEVELPLAY_APP_KEY";
    private static final String AD_UNIT_ID = "YOUR_LEVELPLAY_AD_UNIT_ID";
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * These flags are static, so SDK initialisation state is shared by every controller in the
     * process.
     */
    public static boolean initialized;
    public static boolean initializing;

    public AppOpenTask pendingLoad;
    public DispatchRunnable pendingShow;
    public LevelPlayInterstitialAd ad;
    /**
     * Bumped by reset; queued tasks compare their captured requestId with it to detect stale
     * results.
     */
    public int generation;

    public final boolean hasConsent(Activity activity) {
        return LocationSink.checkAccess(activity, 2878);
    }

    /**
     * Invalidates any in-flight request and detaches the current ad's listener so its callbacks
     * stop reaching this controller.
     */
    public final void reset() {
        generation++;
        pendingShow = null;
        pendingLoad = null;
        LevelPlayInterstitialAd ad = this.ad;
        if (ad != null) {
            ad.setListener(null);
        }
        this.ad = null;
    }

    public final void load(Activity activity, AdRequestConfig callback) {
        reset();
        final int requestId = generation;
        if (!hasConsent(activity)) {
            callback.runOnMain();
            return;
        }
        // Set on every load attempt, before the SDK is initialised or an ad is requested.
        LevelPlay.setMetaData("is_child_directed", Boolean.toString(true));
        LevelPlay.setMetaData("do_not_sell", "true");

        if (initialized) {
            loadAd(activity, requestId, callback);
            return;
        }

        // Run once the SDK finishes initialising
        pendingLoad = new AppOpenTask(
                LevelPlayInterstitialController.this,
                activity,
                requestId,
                callback
        );
        pendingShow = new DispatchRunnable(
                LevelPlayInterstitialController.this,
                requestId,
                callback,
                1
        );
        // A load during an ongoing initialisation only replaces the parked tasks and does not
        // start a second init.
        if (initializing) {
            return;
        }

        initializing = true;
        AppOpenManager.logStage(activity, "levelplay_initialize", 0);
        try {
            LevelPlay.init(
                    activity.getApplicationContext(),
                    new LevelPlayInitRequest.Builder(APP_KEY).build(),
                    new LevelPlayInitListener(LevelPlayInterstitialController.this)
            );
        } catch (RuntimeException error) {
            // Clearing initializing lets a later load try initialisation again.
            initializing = false;
            reset();
            callback.runOnMain();
        }
    }

    public final void loadAd(Activity activity, int requestId, AdRequestConfig callback) {
        // A stale call, such as a parked task that a newer load has overtaken, returns without
        // running the callback.
        if (requestId != generation) {
            return;
        }
        if (!hasConsent(activity)) {
            callback.runOnMain();
            return;
        }
        AppOpenManager.logStage(activity, "levelplay_initialized", 0);

        try {
            LevelPlayInterstitialAd localAd = new LevelPlayInterstitialAd(AD_UNIT_ID);
            // Stored so reset can detach its listener if a newer load supersedes this one.
            ad = localAd;
            localAd.setListener(new LevelPlayLoadListener(
                    LevelPlayInterstitialController.this,
                    requestId,
                    activity,
                    localAd,
                    callback
            ));
            AppOpenManager.logStage(activity, "levelplay_load", 0);
            localAd.loadAd();
        } catch (RuntimeException error) {
            reset();
            callback.runOnMain();
        }
    }
}
