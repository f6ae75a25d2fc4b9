package app.ads;

/**
 * A request posted for later on the main thread; callback runs once when it is taken up
 * (app.parcel.DelayedRunnable kind 2) unless close() dropped it first.
 */
public final class AdLoadRequest implements AutoCloseable {
    public Runnable callback;

    @Override
    public void close() {
        callback = null;
    }
}
