// Stand-in for RevenueCat's CacheFetchPolicy enum (values used by the app).
package com.revenuecat.purchases;

public enum CacheFetchPolicy {
    FETCH_CURRENT
}
