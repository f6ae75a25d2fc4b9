package app.ads;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * One app-open load for an activity: load runs once the ads SDK is ready; initFailure runs when
 * the SDK initialization fails, failure when the activity can no longer take the load.
 */
public final class AdSession implements AutoCloseable {
    public final WeakReference<Activity> activityRef;
    public final Runnable load;
    public final InitTimeoutTask initFailure;
    public final InitTimeoutTask failure;
    public boolean keepAlive;
    public boolean closed;
    public boolean preloaded;

    public AdSession(Activity activity, Runnable load, InitTimeoutTask initFailure, InitTimeoutTask failure) {
        this.activityRef = new WeakReference<>(activity);
        this.load = load;
        this.initFailure = initFailure;
        this.failure = failure;
    }

    /**
     * Starts the load on the main thread. keepAlive lets the load outlive its activity (the load
     * only needs the application context).
     */
    public static void start(AdSession session, boolean keepAlive) {
        if (session.closed) {
            return;
        }
        Activity activity = session.activityRef.get();
        if (!ActivityChecker.isAllowed(activity)) {
            InitTimeoutTask failure = session.failure;
            session.close();
            if (failure != null) {
                failure.run();
            }
            return;
        }
        session.keepAlive = keepAlive;
        if (!ActivityChecker.activities.contains(session)) {
            ActivityChecker.activities.add(session);
        }
        ActivityChecker.handler.post(session.load);
    }

    @Override
    public void close() {
        closed = true;
        ActivityChecker.handler.removeCallbacks(load);
        ActivityChecker.activities.remove(this);
        ActivityChecker.pendingSessions.remove(this);
        activityRef.clear();
    }
}
