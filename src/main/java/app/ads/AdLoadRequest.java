package app.ads;

/**
 * A request posted for later on the main thread; callback runs once when it is taken up
 * (app.parcel.DelayedRunnable kind 2).
 */
public final class AdLoadRequest {
    public Runnable callback;
}
