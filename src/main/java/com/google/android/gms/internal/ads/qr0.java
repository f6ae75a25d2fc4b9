package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.RootActivity;
import app.clouds.DispatchRunnable;
import app.ui.AutoDismissDialog;
import app.ui.CommonHelpers;

/**
 * A merged holder of the app's own state, its slots named as the code uses them.
 * As a paywall request (built by app.ads.BillingTask kind 2 and held in
 * PaywallCoordinator.pendingRequest): c = both billing sources answered and the paywall may show,
 * d = finished, e = WeakReference to the host ActivityScope, f = Runnable that cancels the
 * entitlement check, g = the request timeout (app.clouds.DispatchRunnable kind 6), h = the loaded
 * RevenueCat Offering.
 * As the review prompt of a RootActivity (RootActivity.reviewPrompt): c = a show check is posted,
 * d = the activity is gone (no more dialogs), e = the RootActivity, g = the posted check
 * (app.clouds.DispatchRunnable kind 15, which builds and shows the dialog), h = the dialog on
 * screen (AutoDismissDialog).
 */
public class qr0 {
    /** The review prompt's show check runs this long after a(). */
    public static final long PROMPT_DELAY_MS = 1500L;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean c;
    public boolean d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;

    public qr0() {
    }

    public qr0(RootActivity activity) {
        this.e = activity;
    }

    /** Review prompt: posts one show check unless one is pending or the activity is gone. */
    public final void a() {
        synchronized (this) {
            if (c || d) {
                return;
            }
            c = true;
        }
        DispatchRunnable check = new DispatchRunnable(this, 15);
        g = check;
        mainHandler.postDelayed(check, PROMPT_DELAY_MS);
    }

    /** Review prompt: drops a pending show check and dismisses the dialog if one is up. */
    public final void b() {
        Object check = g;
        g = null;
        if (check instanceof Runnable) {
            mainHandler.removeCallbacks((Runnable) check);
        }
        synchronized (this) {
            c = false;
        }
        Object dialog = h;
        if (dialog instanceof AutoDismissDialog && ((AutoDismissDialog) dialog).isShowing()) {
            ((AutoDismissDialog) dialog).dismiss();
        }
    }

    /** dp to px on the review prompt's activity. */
    public final int c(int dp) {
        return Math.round(dp * ((Context) e).getResources().getDisplayMetrics().density);
    }

    /** A review prompt text: size in sp, ARGB color, medium weight when bold. */
    public final TextView d(String text, int sizeSp, int color, boolean bold) {
        return CommonHelpers.createTextView((Activity) e, text, sizeSp, color, bold);
    }
}
