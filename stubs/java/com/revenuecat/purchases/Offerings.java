// Stand-in for RevenueCat's Offerings.
package com.revenuecat.purchases;

import java.util.Map;

/**
 * Lacks RevenueCat's current offering.
 */
public class Offerings {
    private final Map<String, Offering> all;

    public Offerings(Map<String, Offering> all) {
        this.all = all;
    }

    public Map<String, Offering> getAll() {
        return all;
    }
}
