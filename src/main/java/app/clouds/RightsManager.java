/*
 * Keeps the no-ads entitlement state derived from Purchases customer info and mirrors it in
 * private SharedPreferences, so it survives restarts. The constructor loads the cached fields,
 * reports them through restoreCachedRights and only then registers CustomerInfoForwarder, whose
 * pushes reach applyCustomerInfo. applyCustomerInfo validates each update, ignores stale or weaker
 * ones and persists the rest. Accepted and rejected updates are delivered through notifyResult on
 * the main thread, while ignored ones produce no notification. isValidNoAdsOffering separately
 * checks that an offering matches the expected no-ads packages exactly.
 */
package app.clouds;

import app.dispatch.TaskRunnable;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.ProductType;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.VerificationResult;
import com.revenuecat.purchases.models.SubscriptionOption;

import java.util.HashSet;
import java.util.Set;

/**
 * Owns RevenueCat entitlement state and the persisted local rights cache.
 */
public final class RightsManager {

    private static final String CACHE_PREFS = "earthmoon_revenuecat_migration";
    private static final String REQUEST_MS = "rights_request_ms";
    private static final String REQUEST_FRESH = "rights_request_fresh";
    private static final String REQUEST_ACTIVE = "rights_request_active";
    private static final String REQUEST_EXPIRY_MS =
            "rights_request_expiry_ms";
    /**
     * Request dates up to 300000 ms (five minutes) ahead of the device clock are tolerated; later
     * ones are treated as invalid.
     */
    private static final long FUTURE_SKEW_MS = 5L * 60L * 1000L;

    public static RightsManager instance;

    public final Purchases purchases;
    public final SharedPreferences prefs;
    public com.revenuecat.purchases.ui.revenuecatui.activity.a_2 paywall;
    /**
     * Long.MIN_VALUE means that no update has been accepted yet, which restoreCachedRights treats
     * as nothing cached.
     */
    public long lastRequestMs = Long.MIN_VALUE;
    /**
     * Whether the last accepted update came from a completed request rather than from a listener
     * push.
     */
    public boolean rightsFresh;
    /**
     * Whether no-ads was active in the last accepted update; restoreCachedRights pairs this with
     * the stored expiry.
     */
    public boolean rightsActive;
    public boolean requestPending;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RightsManager(Context context, Purchases purchases, com.revenuecat.purchases.ui.revenuecatui.activity.a_2 paywall) {
        this.purchases = purchases;
        prefs = context.getSharedPreferences(
                CACHE_PREFS,
                Context.MODE_PRIVATE);
        this.paywall = paywall;
        lastRequestMs =
                prefs.getLong(
                        REQUEST_MS,
                        Long.MIN_VALUE);

        rightsFresh =
                prefs.getBoolean(
                        REQUEST_FRESH,
                        false);

        rightsActive =
                prefs.getBoolean(
                        REQUEST_ACTIVE,
                        false);

        // Runs before the listener is registered, so the cached result is reported before any push
        // can arrive through the forwarder.
        restoreCachedRights();
        purchases.setUpdatedCustomerInfoListener(new CustomerInfoForwarder(this));
    }

    /**
     * Returns true only for the offering with the no-ads identifier that has paywall component
     * data and exactly one package per no-ads product. Each package must carry the expected store
     * id, package id, type, default option, period and free phase. Example: the annual base id
     * needs product id base:yearly, package $rc_annual, type SUBS, option yearly or
     * yearly:free-trial-7d, and ISO period P1Y.
     */
    public static boolean isValidNoAdsOffering(Offering offering) {
        if (offering == null
                || !"earthmoon_noads".equals(offering.getIdentifier())
                || offering.getPaywallComponents() == null
                || offering.getPaywallComponents().getDataOrNull() == null
                || offering.getAvailablePackages().size()
                != ProductCatalog.noAdsProducts.size()) {
            return false;
        }

        Set<String> productIds = new HashSet<>();

        for (com.revenuecat.purchases.Package item : offering.getAvailablePackages()) {
            String productId =
                    item.getProduct().getId();
            // A store id may carry a ':' suffix. The part before it is the catalogue key, and a
            // key that appears twice fails the check.
            int separator =
                    productId.indexOf(':');
            String baseId =
                    separator < 0
                            ? productId
                            : productId.substring(0, separator);

            if (!ProductCatalog.noAdsProducts.containsKey(baseId)
                    || !productIds.add(baseId)) {
                return false;
            }

            // The lifetime product gets a null period, which means a plain id and type INAPP. The
            // weekly and annual products are subscriptions and need a ':period' suffix.
            String period =
                    "earthmoon_noads_weekly".equals(baseId)
                            ? "weekly"
                            : "earthmoon_noads_annual".equals(baseId)
                            ? "yearly"
                            : "3dearthandmoon.1monthsubscription".equals(baseId)
                            ? "p1m"
                            : null;
            String expectedAndroidId =
                    period == null
                            ? baseId
                            : baseId + ":" + period;

            String expectedRcId =
                    ("earthmoon_noads_weekly".equals(baseId)
                            ? "$rc_weekly"
                            : "earthmoon_noads_annual".equals(baseId)
                            ? "$rc_annual"
                            : "$rc_lifetime");

            if (!productId.equals(expectedAndroidId)
                    || !expectedRcId.equals(item.getIdentifier())
                    || item.getProduct().getType()
                    != (period == null
                    ? ProductType.INAPP
                    : ProductType.SUBS)) {
                return false;
            }

            if (period == null) {
                continue;
            }

            SubscriptionOption subscriptionOption =
                    item.getProduct().getDefaultOption();

            if (subscriptionOption == null) {
                return false;
            }

            String option =
                    subscriptionOption.getId();

            // Only the annual plan may offer a trial, and that trial must be one free 7-day cycle
            // at 0 micros, as checked below.
            boolean trialOption =
                    "earthmoon_noads_annual".equals(baseId)
                            && (period + ":free-trial-7d").equals(option);

            if (!period.equals(option)
                    && !trialOption) {
                return false;
            }

            String isoPeriod =
                    "earthmoon_noads_weekly".equals(baseId)
                            ? "P1W"
                            : "P1Y";

            if (item.getProduct().getPeriod() == null
                    || !isoPeriod.equals(
                    item.getProduct()
                            .getPeriod()
                            .getIso8601())) {
                return false;
            }

            if (trialOption
                    && (subscriptionOption.getFreePhase() == null
                    || subscriptionOption.getFreePhase()
                    .getPrice()
                    .getAmountMicros()
                    != 0L
                    || subscriptionOption.getFreePhase()
                    .getBillingPeriod()
                    .getValueInDays()
                    != 7.0D
                    || !Integer.valueOf(1).equals(
                    subscriptionOption.getFreePhase()
                            .getBillingCycleCount()))) {
                return false;
            }

            // The weekly plan must not carry a free phase.
            if ("earthmoon_noads_weekly".equals(baseId)
                    && subscriptionOption.getFreePhase() != null) {
                return false;
            }
        }

        // Together with the count and uniqueness checks above, this requires every catalogue
        // product to appear.
        return productIds.equals(
                ProductCatalog.noAdsProducts.keySet());
    }

    /**
     * Returns false after notifying null when the update is rejected: null info, failed
     * verification, an unknown product or an implausible request date. Returns true when the
     * update is accepted or silently ignored. requestCompleted marks the result of an explicit
     * request; false marks a listener push, which is trusted less.
     */
    public synchronized boolean applyCustomerInfo(CustomerInfo customerInfo, boolean requestCompleted) {

        if (customerInfo == null || customerInfo.getEntitlements().getVerification() == VerificationResult.FAILED) {
            notifyResult(null);
            return false;
        }

        EntitlementInfo noAds =
                customerInfo.getEntitlements()
                        .getAll()
                        .get(
                                "no_ads");

        if (noAds != null) {
            if (noAds.getVerification()
                    == VerificationResult.FAILED) {

                notifyResult(null);
                return false;
            }

            String productId =
                    noAds.getProductIdentifier();

            if (productId == null) {

                notifyResult(null);
                return false;
            }

            int separator =
                    productId.indexOf(
                            ':');

            // The entitlement may come from any known product, wallpaper or no-ads, compared by
            // its base id.
            if (!ProductCatalog.allProducts
                    .containsKey(
                            separator < 0
                                    ? productId
                                    : productId.substring(
                                    0,
                                    separator))) {

                notifyResult(null);
                return false;
            }
        }

        long requestMs =
                customerInfo.getRequestDate()
                        .getTime();

        long nowMs =
                System.currentTimeMillis();

        boolean activeNoAds =
                noAds != null
                        && noAds.isActive();

        // For pushes only, an entitlement whose expiration is at or before the device time counts
        // as inactive, for example one that expired a second ago.
        if (!requestCompleted
                && activeNoAds
                && noAds.getExpirationDate() != null
                && noAds.getExpirationDate().getTime() <= nowMs) {

            activeNoAds = false;
        }

        long previousRequestMs =
                lastRequestMs;

        boolean previousFresh =
                rightsFresh;

        boolean previousActive =
                rightsActive;

        // Outcome codes: 3 rejects an implausible date, 2 keeps the cache unchanged, 1 stores the
        // update. A push is ignored when it is inactive, or when it repeats the cached time after
        // a completed request. Any update older than the cache is ignored. At the cached time, no
        // update can turn active rights off. Example: with cached time 5000 and rightsFresh set,
        // an active push at 5000 is ignored.
        int state;

        if (requestMs <= 0
                || requestMs
                > nowMs + FUTURE_SKEW_MS) {

            state = 3;
        } else if (!requestCompleted && !activeNoAds
                || requestMs < previousRequestMs) {

            state = 2;
        } else if (!requestCompleted
                && previousFresh
                && requestMs == previousRequestMs) {

            state = 2;
        } else if (requestMs == previousRequestMs
                && previousActive
                && !activeNoAds) {

            state = 2;
        } else {

            state = 1;
        }

        if (state == 3) {

            notifyResult(null);
            return false;
        }

        if (state == 2) {

            return true;
        }

        lastRequestMs = requestMs;
        rightsFresh = requestCompleted;
        rightsActive = activeNoAds;

        // Stored expiry: Long.MAX_VALUE for an active entitlement with no expiration, its
        // expiration time when it has one, and 0 when inactive.
        long activeUntilMs =
                activeNoAds
                        ? noAds.getExpirationDate() == null
                        ? Long.MAX_VALUE
                        : noAds.getExpirationDate().getTime()
                        : 0L;

        prefs.edit()
                .putLong(
                        REQUEST_MS,
                        requestMs)
                .putBoolean(
                        REQUEST_FRESH,
                        requestCompleted)
                .putBoolean(
                        REQUEST_ACTIVE,
                        activeNoAds)
                .putLong(
                        REQUEST_EXPIRY_MS,
                        activeUntilMs)
                .apply();

        // Accepted updates are either active or completed, so this gives TRUE for active rights
        // and FALSE for a completed inactive request.
        Boolean rights =
                activeNoAds
                        ? Boolean.TRUE
                        : requestCompleted ? Boolean.FALSE : null;

        notifyResult(rights);
        return true;
    }

    /**
     * Runs the result task inline when already on the main thread and posts it otherwise, so it
     * always runs on the main looper. When called inline from the synchronized methods, the task
     * runs while the lock is held.
     */
    public void notifyResult(Boolean rights) {
        TaskRunnable task = new TaskRunnable(this, 12, rights);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Reports cached rights without waiting for a network result. A missing or future-dated cache
     * reports nothing. Active rights report TRUE only while the stored expiry is still ahead of
     * now, and report nothing once it has passed. A fresh inactive cache reports FALSE.
     */
    public synchronized void restoreCachedRights() {

        long nowMs =
                System.currentTimeMillis();

        if (lastRequestMs <= 0
                || lastRequestMs
                > nowMs + FUTURE_SKEW_MS) {

            return;
        }

        if (rightsActive) {

            if (prefs.getLong(
                    REQUEST_EXPIRY_MS,
                    0L) > nowMs) {

                notifyResult(true);
            }

            return;
        }

        if (rightsFresh) {

            notifyResult(false);
        }
    }
}
