// Stand-in for RevenueCat's VerificationResult enum (values used by the app).
package com.revenuecat.purchases;

public enum VerificationResult {
    NOT_REQUESTED, VERIFIED, FAILED
}
