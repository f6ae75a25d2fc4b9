// Stand-in for RevenueCat's ProductType enum (values used by the app).
package com.revenuecat.purchases;

public enum ProductType {
    SUBS, INAPP
}
