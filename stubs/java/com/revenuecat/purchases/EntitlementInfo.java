// Stand-in for RevenueCat's EntitlementInfo.
package com.revenuecat.purchases;

import java.util.Date;

public class EntitlementInfo {
    private final String productIdentifier;
    private final boolean active;
    private final Date expirationDate;
    private final VerificationResult verification;

    public EntitlementInfo(String productIdentifier, boolean active, Date expirationDate, VerificationResult verification) {
        this.productIdentifier = productIdentifier;
        this.active = active;
        this.expirationDate = expirationDate;
        this.verification = verification;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    public boolean isActive() {
        return active;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public VerificationResult getVerification() {
        return verification;
    }
}
