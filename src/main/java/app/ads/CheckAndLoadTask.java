package app.ads;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Posted for a single attempt. It does nothing unless isValidFor accepts the activity, which may
 * be null once collected, together with that attempt.
 */
public final class CheckAndLoadTask implements Runnable {
    public final AdRequestConfig owner;
    public final WeakReference activityRef;
    public final int attempt;
    public final boolean forceShow;

    public CheckAndLoadTask(AdRequestConfig appOpenOwner, WeakReference weakReference, int n, boolean bl) {
        this.owner = appOpenOwner;
        this.activityRef = weakReference;
        this.attempt = n;
        this.forceShow = bl;
    }

    @Override
    public final void run() {
        Activity activity = (Activity)this.activityRef.get();
        AppOpenManager2 manager = (AppOpenManager2)this.owner.extra;
        int attempt = this.attempt;
        if (!manager.isValidFor(activity, attempt)) {
            return;
        }
        // forceShow resets the manager instead of reporting a failure. The last network has no
        // ad then, so a launch still waiting for one ends now rather than at its deadline.
        if (this.forceShow) {
            manager.reset();
            if (AppOpenManager.pendingLoadCallback != null && !AppOpenManager.showing) {
                AppOpenManager.logSkip("unavailable");
                AppOpenManager.cancelPendingLoad();
            }
            return;
        }
        manager.fail(activity, attempt);
    }
}
