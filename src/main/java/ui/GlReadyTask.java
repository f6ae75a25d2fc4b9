package ui;

import app.RootActivity;

/**
 * Posted from the GL thread once it has run the activity's setup tasks (renderer hooks), so the
 * first-frame and failure callbacks can reach the activity: from here on the splash may be removed
 * and prompts may show.
 */
public final class GlReadyTask implements Runnable {
    public final RootActivity activity;

    public GlReadyTask(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RootActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.sceneReady = true;
        activity.refreshUi();
    }
}
