package app.ads;

import android.app.Activity;

import callbacks.RendererCallback;

import java.lang.ref.WeakReference;

/**
 * The ads binding of one main activity (RootActivity.onCreate); owner holds the activity as its
 * owner. Ads are allowed only for the activity of the open binding (ActivityChecker.isAllowed).
 */
public final class AdsController implements AutoCloseable {
    public final WeakReference<Activity> activityRef;
    public final RendererCallback owner;
    public boolean closed;

    public AdsController(Activity activity, RendererCallback owner) {
        this.activityRef = new WeakReference<>(activity);
        this.owner = owner;
    }

    @Override
    public void close() {
        closed = true;
        activityRef.clear();
        if (ActivityChecker.bindingRef.get() == this) {
            ActivityChecker.bindingRef.clear();
            ActivityChecker.bound = false;
        }
    }
}
