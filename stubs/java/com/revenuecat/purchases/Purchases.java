// Stand-in for RevenueCat's Purchases: configures; customer info has no entitlements (tests may add some); serves the project's no-ads offering.
package com.revenuecat.purchases;

import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener;
import com.revenuecat.purchases.models.Period;
import com.revenuecat.purchases.models.StoreProduct;
import com.revenuecat.purchases.models.SubscriptionOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Purchases {
    // Set by tests only: entitlements reported as held (e.g. "no_ads"). Empty = unpaid.
    public static final Map<String, EntitlementInfo> entitlementsForTests = new ConcurrentHashMap<>();

    private static Purchases sharedInstance;

    private final PurchasesConfiguration configuration;

    Purchases(PurchasesConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized boolean isConfigured() {
        return sharedInstance != null;
    }

    public static synchronized Purchases getSharedInstance() {
        if (sharedInstance == null) throw new IllegalStateException("Purchases not configured");
        return sharedInstance;
    }

    public static synchronized Purchases configure(PurchasesConfiguration configuration) {
        sharedInstance = new Purchases(configuration);
        return sharedInstance;
    }

    public PurchasesConfiguration getCurrentConfiguration() {
        return configuration;
    }

    /**
     * Empty body: the listener is dropped and never called, unlike RevenueCat, which calls it when
     * customer info changes.
     */
    public void setUpdatedCustomerInfoListener(UpdatedCustomerInfoListener listener) {
    }

    /**
     * Ignores fetchPolicy and answers at once on the calling thread with the test entitlements,
     * unlike RevenueCat, which fetches customer info.
     */
    public void getCustomerInfo(CacheFetchPolicy fetchPolicy, ReceiveCustomerInfoCallback callback) {
        callback.onReceived(customerInfo());
    }

    public void restorePurchases(ReceiveCustomerInfoCallback callback) {
        callback.onReceived(customerInfo());
    }

    /**
     * Serves a fixed offering with no fetch.
     */
    public void getOfferings(ReceiveOfferingsCallback callback) {
        Offering noAds = new Offering("earthmoon_noads", Arrays.asList(
                new Package("$rc_weekly", new StoreProduct("earthmoon_noads_weekly:weekly", ProductType.SUBS,
                        new SubscriptionOption("weekly"), new Period("P1W"))),
                new Package("$rc_annual", new StoreProduct("earthmoon_noads_annual:yearly", ProductType.SUBS,
                        new SubscriptionOption("yearly"), new Period("P1Y"))),
                new Package("$rc_lifetime", new StoreProduct("earthmoon_noads_lifetime", ProductType.INAPP, null, null))),
                new Offering.PaywallComponents(new Object()));
        callback.onReceived(new Offerings(Collections.singletonMap(noAds.getIdentifier(), noAds)));
    }

    private static CustomerInfo customerInfo() {
        return new CustomerInfo(new EntitlementInfos(new HashMap<>(entitlementsForTests), VerificationResult.NOT_REQUESTED),
                new Date());
    }
}
