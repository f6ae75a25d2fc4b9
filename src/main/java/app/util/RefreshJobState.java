package app.util;

/** The pass refresh job handed to DispatchRunnable kind 15, which finishes it on the main thread. */
public final class RefreshJobState {
    public final Object job;

    public RefreshJobState(Object job) {
        this.job = job;
    }
}
