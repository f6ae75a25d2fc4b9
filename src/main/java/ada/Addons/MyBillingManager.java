/*
 * Keeps an ad-free entitlement from two sources, a Play billing client and RevenueCat through
 * RightsManager, and stores the flags in the "earthmoon.settingsv1" preferences. A
 * setting_key_status value of 1 is the ad-free flag that hasNoAds reads. prepareRevenueCatPurchase
 * stores the pending purchase flow, starts a customer-info fetch and a purchase query, and later
 * calls to applyPendingResult turn the flow's state flags into a paywall, a dismissal or a
 * failure. Purchase updates are posted to the main thread, and query and restore progress is
 * tracked in plain boolean fields. saveEntitlementState writes the combined flag and then resolves
 * any waiting flow.
 */
package ada.Addons;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.RootActivity;

import app.ads.ActivityCallbackTask;
import app.ads.BillingCallback;
import app.ads.BillingTask;
import app.ads.ActivityAction;
import app.ads.StateFlags;

import app.clouds.BillingUtils;
import app.clouds.DispatchRunnable;
import app.clouds.ListenerState;
import app.clouds.OfferingCallback2;
import app.clouds.PaywallCoordinator;
import app.clouds.ProductCatalog;
import app.clouds.PurchaseCallbacks;
import app.clouds.RightsManager;

import app.dispatch.QueryCallback;
import app.dispatch.TaskRunnable;

import app.pointer.input.BillingSettings;

import app.ui.CommonHelpers;
import app.ui.LabeledOption;

import analytics.AdAnalytics;

import ads.TaskRunner;

import com.android.billingclient.api.Purchase;
import com.deluxeware.earthmoon.wp.R;
import com.google.android.gms.internal.ads.em0;
import com.google.android.gms.internal.ads.qr0;
import com.google.android.gms.internal.ads.ro0;
import com.google.android.gms.internal.measurement.nc;
import com.revenuecat.purchases.CacheFetchPolicy;
import com.revenuecat.purchases.EntitlementVerificationMode;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesAreCompletedBy;
import com.revenuecat.purchases.PurchasesConfiguration;
import com.revenuecat.purchases.Store;
import com.revenuecat.purchases.ui.revenuecatui.activity.a_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import va.v_2;

import w7.b_2;
import w7.j_2;
import w7.t_2;
import w7.x_2;

public final class MyBillingManager implements t_2 {
    /**
     * Main-looper handler used by the static helpers and by this class to post callbacks and to
     * cancel the restore timeout.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set to true by EarthMoonPaywallActivity.onCreate before it refreshes entitlements.
     */
    public static volatile boolean is_action;

    @SuppressLint("StaticFieldLeak")
    public static MyBillingManager sInstance;

    public final Context appContext;

    public final w7.d billingClient;

    public final RightsManager revenueCat;

    /**
     * Holds the legacy and RevenueCat ad-free flags; saveEntitlementState reads each one while
     * synchronized on this object.
     */
    public final BillingSettings entitlements;

    public final ConcurrentHashMap pendingByToken = new ConcurrentHashMap();

    /**
     * Tokens whose acknowledgement has started; add() returns false for a token already present,
     * so each token is acknowledged once until it is removed again.
     */
    public final HashSet acknowledgingTokens = new HashSet();

    /**
     * Restore timeout runnable; finishRestore removes it from the handler so it cannot fire after
     * the restore has ended.
     */
    public final DispatchRunnable restoreTimeout = new DispatchRunnable(this, 3);

    /**
     * Purchase flow waiting for a decision in applyPendingResult; it is cleared as soon as a
     * decision other than 1 is made.
     */
    public ro0 pendingFlow;
    public boolean billingReady;
    /**
     * Set before a connection attempt starts, so ensureBillingConnected does not begin a second
     * one.
     */
    public boolean queryPending;
    public boolean queryInProgress;
    /**
     * Records that a query was asked for while another was running, instead of running the two at
     * once.
     */
    public boolean queryRequeued;
    public boolean restorePending;
    public boolean restoreInProgress;
    public boolean hasPendingRestore;
    public boolean hasPurchases;
    /**
     * Incremented each time a restore finishes.
     */
    public int stateVersion;
    public boolean disposed;

    public MyBillingManager(Context context) {
        appContext = context.getApplicationContext();

        SharedPreferences prefs = appContext.getSharedPreferences(
                "earthmoon.settingsv1", Context.MODE_PRIVATE);

        // Before the per-source flags have been written, the legacy flag is taken from the
        // combined status and the RevenueCat flag is assumed false; for example, an older install
        // with setting_key_status 1 starts with legacyNoAds true and revenueCatNoAds false.
        boolean sourceFlagsReady = prefs.getBoolean("billing_entitlement_sources_v1", false);

        boolean legacyNoAds = sourceFlagsReady
                ? prefs.getBoolean("billing_legacy_no_ads", false) : hasNoAds(appContext);

        boolean revenueCatNoAds = sourceFlagsReady
                && prefs.getBoolean("billing_revenuecat_no_ads", false);

        entitlements = new BillingSettings();
        entitlements.legacyNoAds = legacyNoAds;
        entitlements.revenueCatNoAds = revenueCatNoAds;

        a_2 paywallRouter = new a_2(this, 3);

        Handler rightsHandler = RightsManager.mainHandler;

        RightsManager rights = null;

        // Creation happens under the class lock, so only one RightsManager exists; an existing one
        // is given the new paywall router and restores its cached rights.
        synchronized (RightsManager.class) {
            RightsManager existing = RightsManager.instance;

            if (existing != null) {
                existing.paywall = paywallRouter;
                existing.restoreCachedRights();
                rights = RightsManager.instance;
            } else {
                try {
                    Context applicationContext = appContext.getApplicationContext();
                    Purchases purchases;
                    boolean matchingSetup = true;

                    // An instance that is already configured is inspected rather than configured a
                    // second time; otherwise Purchases is configured with informational
                    // entitlement verification.
                    if (Purchases.isConfigured()) {
                        purchases = Purchases.getSharedInstance();
                        PurchasesConfiguration configuration = purchases.getCurrentConfiguration();

                        // An already configured RevenueCat instance is only reused when it matches this app's setup.
                        matchingSetup = "goog_YOUR_REVENUECAT_API_KEY".equals(configuration.getApiKey())
                                && configuration.getStore() == Store.PLAY_STORE
                                && applicationContext.getPackageName()
                                        .equals(configuration.getContext().getPackageName())
                                && configuration.getPurchasesAreCompletedBy() == PurchasesAreCompletedBy.REVENUECAT
                                && configuration.getVerificationMode() == EntitlementVerificationMode.INFORMATIONAL;
                    } else {
                        purchases = Purchases.configure(new PurchasesConfiguration.Builder(applicationContext,
                                "goog_YOUR_REVENUECAT_API_KEY")
                                .entitlementVerificationMode(EntitlementVerificationMode.INFORMATIONAL).build());
                    }

                    // On a mismatch, or on a RuntimeException during setup, rights stays null and
                    // revenueCat is null for the lifetime of this manager.
                    if (matchingSetup) {
                        rights = RightsManager.instance = new RightsManager(applicationContext, purchases, paywallRouter);
                    }
                } catch (RuntimeException setupFailure) {
                    // RevenueCat stays unavailable; only the legacy billing path is used.
                }
            }
        }

        revenueCat = rights;

        b_2 builder = new b_2(appContext);
        builder.c = this;
        builder.a = new nc(true);
        builder.d = true;

        billingClient = builder.a();
    }

    public static void refreshEntitlements(Context context) {
        if (context == null) {
            return;
        }

        // Runs the refresh task directly on the main thread and posts it from any other thread.
        BillingTask task = new BillingTask(context, 1);

        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Returns false when there is no current root activity, because hasNoAds treats a null context
     * as not purchased.
     */
    public static boolean loadStatus() {
        Activity activity = RootActivity.current();

        return hasNoAds(activity);
    }

    /**
     * Returns a runnable on every path, ActivityCallbackTask(6) on the early exits. An already
     * ad-free user resolves to decision 2, which dismisses the pending request, and a missing
     * RevenueCat is marked so that applyPendingResult fails the request; otherwise customer info
     * is fetched with FETCH_CURRENT and purchases are queried.
     */
    public static Runnable prepareRevenueCatPurchase(OfferingCallback2 request) {
        MyBillingManager host = sInstance;

        if (host == null || host.disposed) {
            PaywallCoordinator.failWithMessage(request.paywall, R.string.billing_paywall_unavailable);
            return new ActivityCallbackTask(6);
        }

        ro0 flow = new ro0(request);
        host.pendingFlow = flow;

        if (host.entitlements.hasNoAds()) {
            host.applyPendingResult();
            return new ActivityCallbackTask(6);
        }

        RightsManager revenueCat = host.revenueCat;

        if (revenueCat == null) {
            // With isShowing true and isClosed false, applyPendingResult reaches decision 4 and
            // shows billing_paywall_unavailable.
            StateFlags state = (StateFlags) flow.d;
            state.isShowing = true;
            state.isClosed = false;
            host.applyPendingResult();
            return new ActivityCallbackTask(6);
        }

        em0 timeout = new em0(host, 28, flow);
        revenueCat.purchases.getCustomerInfo(CacheFetchPolicy.FETCH_CURRENT,
                new ro0(22, revenueCat, timeout, false));

        // Queries now when billingClient.e() returns true, and otherwise starts a connection
        // through ensureBillingConnected.
        if (host.billingClient.e()) {
            host.queryAllPurchases();
        } else {
            host.ensureBillingConnected();
        }

        return new TaskRunnable(host, 16, flow);
    }

    public static void runOnMainThread(Activity activity) {
        ActivityAction payment = new ActivityAction(activity, 10);
        Handler mainHandler = PaywallCoordinator.mainHandler;

        // ActivityAction is run on the main thread, directly or by posting it to
        // PaywallCoordinator's handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            payment.run();
        } else {
            mainHandler.post(payment);
        }
    }

    public final void restoreWhenReady() {
        // Acts only when a restore was asked for and billing is ready; otherwise a later call has
        // to finish the restore.
        if (!restorePending || !billingReady) {
            return;
        }

        boolean restored = hasNoAds(appContext);

        // A restore also counts as successful when purchases were found while a restore was
        // pending, even if the stored flag is still unset.
        if (!restored && hasPurchases && hasPendingRestore) {
            restored = true;
        }

        finishRestore(restored);
    }

    @Override
    public final void onPurchasesUpdated(j_2 billingResult, List list) {
        // Handling is posted to the main handler, so the update is processed on the main thread
        // after this callback returns.
        TaskRunner task = new TaskRunner(22, this, billingResult, list);
        
        mainHandler.post(task);
    }

    public final void finishRestore(boolean shouldRestore) {
        // Makes repeated calls no-ops, so whichever of the timeout or the result comes second does
        // nothing.
        if (!restoreInProgress) {
            return;
        }

        restoreInProgress = false;
        stateVersion++;

        DispatchRunnable pendingTimeout = restoreTimeout;

        mainHandler.removeCallbacks(pendingTimeout);

        AdAnalytics.refreshAdState();

        mainHandler.post(new ActivityCallbackTask(7));

        int messageId;

        // The message is billing_restore_unavailable when shouldRestore is false,
        // billing_restore_success when it is true and the stored flag is set, and
        // billing_restore_empty when it is true but the flag is still unset.
        if (shouldRestore) {
            if (hasNoAds(appContext)) {
                messageId = R.string.billing_restore_success;
            } else {
                messageId = R.string.billing_restore_empty;
            }
        } else {
            messageId = R.string.billing_restore_unavailable;
        }

        showToast(messageId);
    }

    public final void saveEntitlementState() {
        boolean noAds = entitlements.hasNoAds();

        boolean legacyNoAds;
        synchronized (entitlements) {
            legacyNoAds = entitlements.legacyNoAds;
        }

        boolean revenueCatNoAds;
        synchronized (entitlements) {
            revenueCatNoAds = entitlements.revenueCatNoAds;
        }

        // The combined flag is stored as 1 or 0, next to the per-source flags that the constructor
        // reads on the next start.
        SharedPreferences.Editor editor = appContext.getSharedPreferences(
                        "earthmoon.settingsv1", Context.MODE_PRIVATE).edit()
                        .putBoolean("billing_entitlement_sources_v1", true)
                        .putBoolean("billing_legacy_no_ads", legacyNoAds)
                        .putBoolean("billing_revenuecat_no_ads", revenueCatNoAds)
                        .putLong("setting_key_status", noAds ? 1L : 0L);

        // hasNoAds still reads the old stored value here because apply() has not run yet, so the
        // timestamp in seconds is written only when the status changes; for example, a stored 0
        // with noAds now true writes both status 1 and a new time.
        if (hasNoAds(appContext) != noAds) {
            editor.putLong("setting_key_status_time", System.currentTimeMillis() / 1000L);
        }

        editor.apply();

        // The waiting flow is resolved only after the new state is stored, so a dismissal sees the
        // updated flag.
        applyPendingResult();
        mainHandler.post(new ActivityCallbackTask(7));
    }

    public final void applyPendingResult() {
        ro0 flow = pendingFlow;

        if (flow == null) {
            return;
        }

        // The request is read before the disposed check; a disposed manager leaves pendingFlow
        // untouched.
        qr0 request = ((OfferingCallback2) flow.e_3).paywall;
        if (disposed) {
            return;
        }

        StateFlags state = (StateFlags) flow.d;

        // 1 = keep waiting, 2 = already ad-free, 3 = paywall can be shown, 4 = paywall unavailable
        int decision;

        // Checks are made in order and the first match wins: for example, isLoading true with
        // isReady false gives 4 even when isShowing is true, while isLoading, isReady, isShowing
        // and isClosed all true give 3.
        if (entitlements.hasNoAds()) {
            decision = 2;
        } else if (state.isLoading && !state.isReady) {
            decision = 4;
        } else if (state.isShowing && !state.isClosed) {
            decision = 4;
        } else if (state.isLoading && state.isShowing) {
            decision = 3;
        } else {
            decision = 1;
        }

        if (decision == 1) {
            return;
        }

        // Cleared before acting, so a flow is decided only once.
        pendingFlow = null;

        if (decision == 4) {
            PaywallCoordinator.failWithMessage(request, R.string.billing_paywall_unavailable);
            return;
        }

        boolean shouldDismiss = (decision == 2);

        // The result is dropped unless the coordinator is still waiting on this same request.
        if (PaywallCoordinator.pendingRequest == request) {
            if (shouldDismiss) {
                PaywallCoordinator.dismissPending();
                PaywallCoordinator.finishRequest(request);
            } else {
                request.c = true;
                PaywallCoordinator.presentIfReady(request);
            }
        }
    }

    public final void ensureBillingConnected() {
        // Does nothing while a connection attempt is pending.
        if (disposed || queryPending) {
            return;
        }

        if (billingClient.e()) {
            queryAllPurchases();
            return;
        }

        queryPending = true;
        billingClient.j(new PurchaseCallbacks(this, 3));
    }

    public final void queryAllPurchases() {
        if (disposed) {
            return;
        }

        if (queryInProgress) {
            queryRequeued = true;
            return;
        }

        queryInProgress = true;

        ListenerState listeners = new ListenerState();

        // One query is sent for each product type, "inapp" and "subs", and both listeners share
        // one ListenerState.
        for (String productType : Arrays.asList(new String[]{"inapp", "subs"})) {
            v_2 params = new v_2();
            params.a = productType;

            x_2 queryParams = params.a();

            QueryCallback listener = new QueryCallback(1, this, productType, listeners);

            billingClient.h(queryParams, listener);
        }
    }

    /**
     * Returns true only when a SKU maps to the expected product, purchase.b() equals 1, the JSON
     * is not marked suspended and the signature verifies.
     */
    public final boolean isPurchaseEntitled(Purchase purchase, String expected) {

        if (!hasEntitlement(purchase, expected)) {
            return false;
        }

        if (purchase.b() != 1) {
            return false;
        }

        JSONObject jsonObject = purchase.c;

        if (jsonObject.optBoolean("suspended")) {
            return false;
        }

        if (!BillingUtils.verifySignature(purchase)) {
            return false;
        }

        // Only an explicit acknowledged false counts, since a missing key defaults to true.
        // Acknowledgement runs only when RevenueCat is absent and the token is not already being
        // acknowledged.
        if (!jsonObject.optBoolean("acknowledged", true) && revenueCat == null 
                && acknowledgingTokens.add(purchase.c())) {
            acknowledgePurchase(purchase, 0);
        }

        return true;
    }

    /**
     * Returns true when any SKU maps in ProductCatalog.wallpaperProducts, and a null expected
     * value accepts any mapped one; for example, SKUs [x, y] with x unmapped and y mapped to
     * expected return true.
     */
    public static boolean hasEntitlement(Purchase purchase, String expected) {
        ArrayList skus = purchase.a();
        boolean product = false;

        Iterator<String> iterator = skus.iterator();

        while (iterator.hasNext()) {
            String sku = iterator.next();
            String iterator2 = (String) ProductCatalog.wallpaperProducts.get(sku);

            boolean matches = iterator2 != null;

            if (matches && expected != null && !iterator2.equals(expected)) {
                matches = false;
            }

            if (matches) {
                product = true;
            }
        }

        return product;
    }

    public final void acknowledgePurchase(Purchase paramsBuilder, int attempt) {
        String purchaseToken = paramsBuilder.c();

        // The token is removed from acknowledgingTokens on these early exits, so a later
        // isPurchaseEntitled call can start the acknowledgement again.
        if (disposed) {
            acknowledgingTokens.remove(purchaseToken);
            return;
        }

        w7.d billingClient = this.billingClient;

        if (!billingClient.e()) {
            acknowledgingTokens.remove(purchaseToken);
            ensureBillingConnected();
            return;
        }

        // The null check comes only after the disposed and connection checks, so a null token
        // throws only when billing is connected.
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }

        LabeledOption params = new LabeledOption(4);
        params.label = purchaseToken;

        BillingCallback listener = new BillingCallback(this, purchaseToken, attempt, paramsBuilder);

        billingClient.a(params, listener);
    }

    public static boolean hasNoAds(Context context) {
        if (context == null) {
            return false;
        }

        long status;
        // The read is done under the CommonHelpers class lock; a missing key or a read failure
        // leaves -1, and only a stored 1 counts as ad-free.
        synchronized (CommonHelpers.class) {
            status = -1L;
            try {
                status = context.getSharedPreferences("earthmoon.settingsv1", Context.MODE_PRIVATE)
                        .getLong("setting_key_status", -1L);
            } catch (Exception readFailure) {
                // Unreadable settings count as not purchased.
            }
        }

        return status == 1L;
    }

    public static void showToast(int resolution) {

        Activity activity = RootActivity.current();
        // A long toast is shown on the current root activity, and nothing is shown when there is
        // none or it is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Toast.makeText(activity, resolution, Toast.LENGTH_LONG).show();
    }
}
