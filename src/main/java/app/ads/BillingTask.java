package app.ads;

import ada.Addons.MyBillingManager;

import android.content.Context;
import android.os.Looper;

import app.clouds.ActivityScope;
import app.clouds.DispatchRunnable;
import app.clouds.OfferingCallback2;
import app.clouds.PaywallCoordinator;
import app.clouds.PurchaseCallbacks;
import app.clouds.RightsManager;
import app.settings.Callback2;

import com.google.android.gms.internal.ads.qr0;
import com.google.android.gms.internal.ads.ro0;
import com.revenuecat.purchases.CacheFetchPolicy;

import java.lang.ref.WeakReference;

/**
 * Billing work on the main thread, chosen by kind:
 * 0 warm-up after consent: the shared billing manager is created (it loads the saved
 *   entitlements, configures RevenueCat and builds the Play client);
 * 1 entitlement refresh: Play purchases and RevenueCat customer info are asked again;
 * 2 paywall request for the bound RootActivity (remove-ads button, onboarding offer).
 */
public final class BillingTask implements Runnable {
    public final Context context;
    public final int kind;

    public BillingTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MyBillingManager.mainHandler.post(this);
            return;
        }
        switch (kind) {
            case 0:
                manager();
                return;
            case 1:
                refresh();
                return;
            case 2:
                requestPaywall();
                return;
            default:
                return;
        }
    }

    private MyBillingManager manager() {
        if (MyBillingManager.sInstance == null) {
            MyBillingManager.sInstance = new MyBillingManager(context);
        }
        return MyBillingManager.sInstance;
    }

    private void refresh() {
        MyBillingManager manager = manager();
        if (manager.billingClient.e()) {
            manager.queryAllPurchases();
        } else {
            manager.ensureBillingConnected();
        }
        RightsManager rights = manager.revenueCat;
        if (rights != null) {
            rights.purchases.getCustomerInfo(CacheFetchPolicy.FETCH_CURRENT,
                    new ro0(22, rights, new Callback2(19), false));
        }
    }

    /**
     * Builds the paywall request: the button spins while the offering loads and both billing
     * sources are asked whether the user is already ad-free. PaywallCoordinator presents the
     * paywall once both are in (or shows the unavailable toast); the request times out after
     * 5 s (PaywallCoordinator.requestTimeout).
     */
    private void requestPaywall() {
        if (MyBillingManager.is_action) {
            return;
        }
        ActivityScope host = PaywallCoordinator.currentHostRef.get();
        if (!PaywallCoordinator.isActivityValid(host)) {
            return;
        }
        // A newer tap replaces an earlier request that is still loading.
        PaywallCoordinator.dismissPending();
        MyBillingManager manager = manager();

        qr0 request = new qr0();
        request.e = new WeakReference<ActivityScope>(host);
        // Nothing to cancel until the entitlement check below has started.
        request.f = new ActivityCallbackTask(6);
        request.g = new DispatchRunnable(request, 6);
        PaywallCoordinator.pendingRequest = request;
        host.callback.setLoading(true);
        PaywallCoordinator.mainHandler.postDelayed((Runnable) request.g, 5000L);

        RightsManager rights = manager.revenueCat;
        if (rights != null) {
            rights.purchases.getOfferings(new PurchaseCallbacks(new OfferingCallback2(request), 1));
        }
        Runnable cancel = MyBillingManager.prepareRevenueCatPurchase(new OfferingCallback2(request));
        if (PaywallCoordinator.pendingRequest == request) {
            request.f = cancel;
        } else {
            cancel.run();
        }
    }
}
