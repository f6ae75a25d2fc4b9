/*
 * Keeps a session's displayed and measured ids and a next counter, loaded from preferences, and
 * hands snapshots of them to a background writer. flush replaces the pending snapshot under the
 * lock on every call but queues a writer task only when flushing is not already set, so calls made
 * while a flush is underway only replace the snapshot.
 */
package app.ui;

import android.content.SharedPreferences;

import app.ads.ActionHolder;
import app.ads.NamedThreadFactory;

import app.clouds.DispatchRunnable;

import java.util.IdentityHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SessionTracker {
    /**
     * Identity-keyed, so distinct but equal keys map to separate trackers.
     */
    public static final IdentityHashMap<Object, SessionTracker> instances = new IdentityHashMap<>();

    /**
     * At most one thread, a 30 s idle timeout and a queue of only two tasks; with the default
     * rejection policy, a submission beyond that throws.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            0, 1, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(2),
            new NamedThreadFactory(10));

    public final SharedPreferences prefs;
    public final Object lock = new Object();
    public final Executor writer;
    public String displayedSession;
    public String measuredSession;
    public int nextId;
    public boolean flushing;
    public ActionHolder pendingSnapshot;

    public SessionTracker(SharedPreferences prefs, ThreadPoolExecutor executor) {
        this.prefs = prefs;
        writer = executor;
        displayedSession = prefs.getString("displayed_session", null);
        measuredSession = prefs.getString("measured_session", null);
        nextId = prefs.getInt("next", 0);
    }

    public void flush() {
        final boolean shouldStart;
        synchronized (lock) {
            // Snapshot and flag are updated together under the lock, so the snapshot and the
            // decision to start agree.
            pendingSnapshot = new ActionHolder(displayedSession, measuredSession, nextId);
            shouldStart = !flushing;
            flushing = true;
        }
        if (shouldStart) {
            writer.execute(new DispatchRunnable(this, 14));
        }
    }
}
