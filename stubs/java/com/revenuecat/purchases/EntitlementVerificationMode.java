// Stand-in for RevenueCat's EntitlementVerificationMode enum (values used by the app).
package com.revenuecat.purchases;

public enum EntitlementVerificationMode {
    DISABLED, INFORMATIONAL
}
