/*
 * Holds one deadline callback at a time within an 8 second window measured on elapsedRealtime.
 * scheduleCallback fixes the deadline on its first accepted call and posts a DelayedRunnable for
 * whatever time is left. Later calls made while a callback is held just return true. close cancels
 * the post, and every schedule after it returns false.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.parcel.DelayedRunnable;

import app.ui.ActivityRunnable;

public final class TimeoutGate implements AutoCloseable {
    public DelayedRunnable pendingTask;
    public long deadline;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ActivityRunnable callback;
    public boolean closed;
    public boolean deadlineSet;

    public TimeoutGate() {
    }

    public final boolean scheduleCallback(boolean bl, ActivityRunnable activityRunnable, ActivityRunnable activityRunnable2) {
        // Refused when disabled, closed or out of time. For example, a first call at 10,000 ms
        // sets the deadline to 18,000 ms, and a later accepted call at 12,000 ms posts with 6,000
        // ms left.
        if (!bl || this.closed || this.deadlineSet && this.remainingDelay() == 0L) {
            return false;
        }
        if (this.callback != null) {
            return true;
        }
        // The 8 second window starts with the first request and is not extended later
        if (!this.deadlineSet) {
            this.deadlineSet = true;
            this.deadline = SystemClock.elapsedRealtime() + 8000L;
        }
        this.callback = activityRunnable;
        this.pendingTask = new DelayedRunnable(this, 5, activityRunnable2);
        this.handler.postDelayed(this.pendingTask, this.remainingDelay());
        return true;
    }

    public final long remainingDelay() {
        if (this.closed) {
            return 0L;
        }
        if (this.deadlineSet) {
            return Math.max(0L, this.deadline - SystemClock.elapsedRealtime());
        }
        return 8000L;
    }

    @Override
    public final void close() {
        this.closed = true;
        this.callback = null;
        if (this.pendingTask != null) {
            this.handler.removeCallbacks(this.pendingTask);
        }
        this.pendingTask = null;
    }
}
