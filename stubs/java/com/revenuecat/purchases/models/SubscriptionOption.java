// Stand-in for RevenueCat's SubscriptionOption (no free phase).
package com.revenuecat.purchases.models;

public class SubscriptionOption {
    private final String id;

    public SubscriptionOption(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public PricingPhase getFreePhase() {
        return null;
    }
}
