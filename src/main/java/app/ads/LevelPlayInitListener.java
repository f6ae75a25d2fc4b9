/*
 * Takes the LevelPlay init answer from the SDK and replays it on LevelPlayInterstitialController's
 * main handler, where it clears the static initializing flag and consumes the controller's two
 * pending callbacks. Both fields are nulled before anything runs, so each waiting step runs at
 * most once and a later answer finds nothing left.
 */
package app.ads;

import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;

/**
 * End of the LevelPlay SDK init: on success the waiting load runs, on failure the waiting request
 * continues without an ad. Both run on the main thread.
 */
public final class LevelPlayInitListener implements com.unity3d.mediation.LevelPlayInitListener {
    public final LevelPlayInterstitialController controller;

    public LevelPlayInitListener(LevelPlayInterstitialController controller) {
        this.controller = controller;
    }

    @Override
    public void onInitSuccess(LevelPlayConfiguration configuration) {
        LevelPlayInterstitialController.mainHandler.post(() -> {
            // Set before the load runs, so a load that checks initialized sees the SDK as ready.
            LevelPlayInterstitialController.initialized = true;
            LevelPlayInterstitialController.initializing = false;
            Runnable load = controller.pendingLoad;
            controller.pendingLoad = null;
            // Dropped on success; the load replaces the waiting fallback.
            controller.pendingShow = null;
            if (load != null) {
                load.run();
            }
        });
    }

    @Override
    public void onInitFailed(LevelPlayInitError error) {
        LevelPlayInterstitialController.mainHandler.post(() -> {
            // initialized is left as it was; only the in-progress flag is cleared.
            LevelPlayInterstitialController.initializing = false;
            // Read before both fields are cleared; pendingLoad is discarded unrun on failure.
            Runnable show = controller.pendingShow;
            controller.pendingLoad = null;
            controller.pendingShow = null;
            if (show != null) {
                show.run();
            }
        });
    }
}
