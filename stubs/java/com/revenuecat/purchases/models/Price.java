// Stand-in for RevenueCat's Price (compile stand-in: called members only).
package com.revenuecat.purchases.models;

public class Price {
    public long getAmountMicros() {
        return 0L;
    }
}
