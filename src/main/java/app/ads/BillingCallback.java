/*
 * Implements three callback interfaces in one class whose kind and three Object fields are read
 * differently for each interface. Billing results are posted to MyBillingManager's handler as a
 * DeferredTask, and Yandex SDK initialisation is posted to the loader's handler as an AppOpenTask.
 * invoke forwards straight to si0.a on the calling thread.
 */
package app.ads;

import ada.Addons.MyBillingManager;

import billing.BillingResultCallback;
import billing.BillingSetupResult;

import com.android.billingclient.api.Purchase;
import com.yandex.mobile.ads.common.InitializationListener;

import java.lang.ref.WeakReference;

import yads.oe_2;
import yads.qe_2;
import yads.r13;
import yads.si0;
import yads.u34;

public final class BillingCallback implements InitializationListener, r13, BillingResultCallback {
    public final int kind;
    public final Object owner, payload, extra;

    /**
     * Billing form: kind holds the count and extra the purchase, both passed on to DeferredTask
     * with the result.
     */
    public BillingCallback(MyBillingManager outer, final String cleared, int clearedCount, Purchase purchase) {
        this.owner = outer;
        this.payload = cleared;
        this.kind = clearedCount;
        this.extra = purchase;
    }

    public BillingCallback(int kind, Object owner, Object payload, Object extra) {
        this.owner = owner;
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Yandex SDK ready (built as (requestId, loader, activityRef, config)): the load continues on
     * the main thread as AppOpenTask kind 2.
     */
    @Override
    public final void onInitializationCompleted() {
        YandexAppOpenLoader.mainHandler.post(new AppOpenTask((YandexAppOpenLoader) owner, kind,
                (WeakReference) payload, (AdRequestConfig) extra));
    }

    @Override
    public final void onBillingResult(final BillingSetupResult billingSetupResult) {
        // Posting defers handling of the billing result to MyBillingManager's handler instead of
        // the thread that delivered it.
        MyBillingManager.mainHandler.post(new DeferredTask((MyBillingManager) this.owner, (String) this.payload, billingSetupResult, kind, (Purchase) this.extra));
    }

    @Override
    public final void invoke(final Object o) {
        // The casts throw ClassCastException if this instance was built for another interface.
        si0.a((oe_2) owner, kind, (u34) payload, (u34) extra, (qe_2) o);
    }
}
