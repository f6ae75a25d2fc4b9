// Stand-in for RevenueCat's EntitlementInfos.
package com.revenuecat.purchases;

import java.util.Map;

public class EntitlementInfos {
    private final Map<String, EntitlementInfo> all;
    private final VerificationResult verification;

    public EntitlementInfos(Map<String, EntitlementInfo> all, VerificationResult verification) {
        this.all = all;
        this.verification = verification;
    }

    public Map<String, EntitlementInfo> getAll() {
        return all;
    }

    public VerificationResult getVerification() {
        return verification;
    }
}
