// Stand-in for RevenueCat's Period.
package com.revenuecat.purchases.models;

public class Period {
    private final String iso8601;

    public Period(String iso8601) {
        this.iso8601 = iso8601;
    }

    public String getIso8601() {
        return iso8601;
    }

    /**
     * Fixed 0; RevenueCat computes days.
     */
    public double getValueInDays() {
        return 0D;
    }
}
