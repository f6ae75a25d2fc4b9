/*
 * Defers splash removal until the runnable is run, carrying the overlay and animation flags from
 * construction to RootActivity.removeSplash.
 */
package app.ui;

import app.RootActivity;

import app.ads.AppOpenManager;

import app.ads.ActivityAction;

/**
 * Removes the splash. Action 1 first hands a ActivityAction to AppOpenManager.runOnMain; other
 * actions only remove the splash.
 */
public final class ActivityRunnable implements Runnable {
    public final int action;
    public final boolean animate;
    public final boolean showOverlay;
    public final RootActivity activity;

    /**
     * z becomes showOverlay and z2 becomes animate; both are passed straight to removeSplash in
     * that order.
     */
    public ActivityRunnable(RootActivity rootActivity, boolean z, boolean z2, int action) {
        this.action = action;
        this.activity = rootActivity;
        this.showOverlay = z;
        this.animate = z2;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                activity.removeSplash(showOverlay, animate);
            }
            return;
            case 1: {
                // The hand-off happens before removeSplash, which is the same call every other
                // branch makes.
                AppOpenManager.runOnMain(new ActivityAction(activity, 7));
                activity.removeSplash(showOverlay, animate);
            }
            return;
            // Any code other than 1, including 0, only removes the splash.
            default: {
                activity.removeSplash(showOverlay, animate);
            }
            return;
        }
    }
}
