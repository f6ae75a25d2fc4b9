package app.clouds;

import android.os.Looper;

import app.RootActivity;
import orbit.ActivityCallback;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so the scope does not keep it alive.
 */
public final class ActivityScope implements AutoCloseable {
    public final WeakReference activity;
    public final ActivityCallback callback;
    public volatile boolean closed;
    /** Set when a newer activity bound its own scope; the owner still closes this one in onDestroy. */
    public volatile boolean detached;

    public ActivityScope(RootActivity activity, ActivityCallback callback) {
        this.activity = new WeakReference(activity);
        this.callback = callback;
    }

    @Override
    public final void close() {
        // Set before dispatching so background work sees the close at once. The kind-5 task runs
        // inline when already on the main thread.
        closed = true;
        DispatchRunnable task = new DispatchRunnable(this, 5);
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else PaywallCoordinator.mainHandler.post(task);
    }
}
