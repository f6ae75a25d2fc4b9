package app.dispatch;

import ada.Addons.MyBillingManager;

import app.ads.StateFlags;
import app.clouds.ListenerState;
import app.pointer.input.BillingSettings;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.android.gms.internal.ads.ro0;

import java.util.List;

import w7.j_2;

/**
 * Kind 1: the answer to one Play purchases query (productType "inapp" or "subs"). The two queries
 * of a round share one ListenerState; once both have answered, the round's result is the legacy
 * no-ads entitlement (when both succeeded), the Play half of a running restore and of a waiting
 * paywall check.
 */
public final class QueryCallback implements PurchasesResponseListener {
    public final int kind;
    public final MyBillingManager manager;
    public final String productType;
    public final ListenerState state;

    public QueryCallback(int kind, MyBillingManager manager, String productType, ListenerState state) {
        this.kind = kind;
        this.manager = manager;
        this.productType = productType;
        this.state = state;
    }

    @Override
    public void onQueryPurchasesResponse(final j_2 billingResult, final List purchases) {
        // The billing client may answer on any thread; the manager is used on the main thread only.
        MyBillingManager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                answered(billingResult, purchases);
            }
        });
    }

    public void answered(j_2 billingResult, List purchases) {
        MyBillingManager manager = this.manager;
        if (manager.disposed) {
            return;
        }
        ListenerState round = state;
        round.listeners.add(productType);
        if (billingResult.a != 0 || purchases == null) {
            round.enabled = false;
        } else {
            for (Object purchase : purchases) {
                if (manager.isPurchaseEntitled((Purchase) purchase, null)) {
                    round.dirty = true;
                }
            }
        }
        // Waits for the other product type of this round.
        if (round.listeners.size() < 2) {
            return;
        }
        manager.queryInProgress = false;
        boolean ok = round.enabled;
        if (ok) {
            BillingSettings entitlements = manager.entitlements;
            synchronized (entitlements) {
                entitlements.legacyNoAds = round.dirty;
                entitlements.refresh();
            }
            manager.saveEntitlementState();
        }
        if (manager.restoreInProgress) {
            manager.restorePending = true;
            manager.hasPurchases = ok;
            manager.restoreWhenReady();
        }
        ro0 flow = manager.pendingFlow;
        if (flow != null) {
            StateFlags flowState = (StateFlags) flow.d;
            flowState.isShowing = true;
            flowState.isClosed = ok;
            manager.applyPendingResult();
        }
        if (manager.queryRequeued) {
            manager.queryRequeued = false;
            manager.queryAllPurchases();
        }
    }
}
