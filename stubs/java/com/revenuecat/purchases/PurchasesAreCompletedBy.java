// Stand-in for RevenueCat's PurchasesAreCompletedBy enum (values used by the app).
package com.revenuecat.purchases;

public enum PurchasesAreCompletedBy {
    REVENUECAT
}
