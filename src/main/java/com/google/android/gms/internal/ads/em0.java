package com.google.android.gms.internal.ads;

import ada.Addons.MyBillingManager;

import app.ads.StateFlags;
import app.clouds.PurchaseCallback;

/**
 * A merged holder of small app callbacks, one per kind, with slots d_3 and e.
 * Kind 28: the RevenueCat half of a paywall entitlement check. d_3 is the MyBillingManager, e the
 * paywall flow (ro0). An answer marks the flow loaded, ready only on success, and lets the manager
 * decide again.
 */
public class em0 implements PurchaseCallback {
    public final int kind;
    public Object d_3;
    public Object e;

    public em0(Object target, int kind, Object slot) {
        this.d_3 = target;
        this.kind = kind;
        this.e = slot;
    }

    /**
     * Kind 29: the info-screen capture's request slot (ScreenCapturer.delayedTasks). d_3 is a
     * main-thread Handler for the copy listener, retries and the capture timeout; e the current
     * PixelCopyRequest or null.
     */
    public em0(int kind) {
        this.kind = kind;
        this.d_3 = new android.os.Handler(android.os.Looper.getMainLooper());
    }

    @Override
    public void onSuccess() {
        if (kind == 28) {
            customerInfoAnswered(true);
        }
    }

    @Override
    public void onFailure() {
        if (kind == 28) {
            customerInfoAnswered(false);
        }
    }

    private void customerInfoAnswered(boolean ok) {
        StateFlags state = (StateFlags) ((ro0) e).d;
        state.isLoading = true;
        state.isReady = ok;
        ((MyBillingManager) d_3).applyPendingResult();
    }
}
