/*
 * Records one offering request: when it was requested, the offering, the paywall, and the
 * activity, held weakly so the request does not keep the activity alive.
 */
package app.clouds;

import android.app.Activity;
import android.os.SystemClock;

import com.google.android.gms.internal.ads.qr0;
import com.revenuecat.purchases.Offering;

import java.lang.ref.WeakReference;

public final class OfferingRequest {
    public final long requestedAt;
    public final Offering offering;
    public final WeakReference activity;
    public final qr0 paywall;
    /**
     * Read from the monotonic elapsed-realtime clock at construction, so wall-clock changes do not
     * affect it.
     */
    public final long startedAt = SystemClock.elapsedRealtime();
    public DispatchRunnable task;

    public OfferingRequest(long requestedAt, Offering offering, Activity activity, qr0 paywall) {
        this.requestedAt = requestedAt;
        this.offering = offering;
        this.activity = new WeakReference(activity);
        this.paywall = paywall;
    }
}
