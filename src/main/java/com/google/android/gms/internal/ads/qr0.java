package com.google.android.gms.internal.ads;

/**
 * A merged holder of the app's own state, its slots named as the code uses them.
 * As a paywall request (built by app.ads.BillingTask kind 2 and held in
 * PaywallCoordinator.pendingRequest): c = both billing sources answered and the paywall may show,
 * d = finished, e = WeakReference to the host ActivityScope, f = Runnable that cancels the
 * entitlement check, g = the request timeout (app.clouds.DispatchRunnable kind 6), h = the loaded
 * RevenueCat Offering.
 */
public class qr0 {
    public boolean c;
    public boolean d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;

    public qr0() {
    }
}
