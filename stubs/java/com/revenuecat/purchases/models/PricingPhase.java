// Stand-in for RevenueCat's PricingPhase (compile stand-in: called members only).
package com.revenuecat.purchases.models;

public class PricingPhase {
    public Price getPrice() {
        return null;
    }

    public Period getBillingPeriod() {
        return null;
    }

    public Integer getBillingCycleCount() {
        return null;
    }
}
