/*
 * Holds the shared state of one catalog fetch, so other threads can cancel it, time it out or read
 * its status while it runs; instance and static methods alike synchronize on the request object.
 * cancel sets the flag, cancels the queued future and disconnects the connection, while
 * checkDeadline turns that flag or a passed deadline into an exception before each counted read.
 */
package app.bootstrap;

import app.dispatch.DispatchCallback;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.concurrent.Future;

/**
 * One catalog fetch: its deadline, cancellation, the open connection and the last HTTP status.
 * Every field is guarded by the request's own lock.
 */
public final class RequestState {
    public Future<?> future;
    /** System.nanoTime deadline; Long.MAX_VALUE means none. */
    public long deadlineNanos = Long.MAX_VALUE;
    public boolean cancelled;
    public boolean finished;
    public HttpURLConnection connection;
    public Future<?> scheduledFuture;
    public DispatchCallback callback;
    public int statusCode;

    /** Stops the request: a queued task never runs and an open connection is closed. */
    public synchronized void cancel() {
        cancelled = true;
        if (future != null) {
            // cancel(false) does not interrupt a running task; a running read stops through the
            // disconnect below or the cancelled flag checked before each read.
            future.cancel(false);
        }
        disconnectConnection(this);
    }

    public synchronized void checkDeadline() throws SocketTimeoutException, CancelledException {
        if (cancelled) {
            throw new CancelledException();
        }
        // Comparing the difference rather than the raw values stays correct across nanoTime wrap;
        // a deadline of 1000 reached at time 1000 gives 0 and times out.
        if (deadlineNanos != Long.MAX_VALUE && System.nanoTime() - deadlineNanos >= 0L) {
            throw new SocketTimeoutException("DEADLINE");
        }
    }

    public synchronized void handleStatusCode(int code) {
        statusCode = code;
        if (callback != null) {
            // The callback runs while this request's lock is held.
            callback.onStatus(code);
        }
    }

    public static void setDeadline(RequestState request, long deadlineNanos) {
        synchronized (request) {
            request.deadlineNanos = deadlineNanos;
        }
    }

    public static void setScheduledFuture(RequestState request, Future<?> future) {
        synchronized (request) {
            request.scheduledFuture = future;
        }
    }

    public static Future<?> getScheduledFuture(RequestState request) {
        synchronized (request) {
            return request.scheduledFuture;
        }
    }

    public static void setCallback(RequestState request, DispatchCallback callback) {
        synchronized (request) {
            request.callback = callback;
        }
    }

    public static void resetStatusCode(RequestState request) {
        synchronized (request) {
            request.statusCode = 0;
        }
    }

    public static int getStatusCode(RequestState request) {
        synchronized (request) {
            return request.statusCode;
        }
    }

    public static boolean isStopped(RequestState request) {
        synchronized (request) {
            return request.cancelled;
        }
    }

    public static void disconnectConnection(RequestState request) {
        HttpURLConnection open;
        synchronized (request) {
            open = request.connection;
        }
        // The connection is copied under the lock and disconnected after this method's own block
        // ends; when reached from cancel, the lock is still held.
        if (open != null) {
            open.disconnect();
        }
    }

    public static void markFinished(RequestState request) {
        synchronized (request) {
            request.finished = true;
        }
    }
}
