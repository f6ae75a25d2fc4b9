// Stand-in for RevenueCat's CustomerInfo.
package com.revenuecat.purchases;

import java.util.Date;

public class CustomerInfo {
    private final EntitlementInfos entitlements;
    private final Date requestDate;

    public CustomerInfo(EntitlementInfos entitlements, Date requestDate) {
        this.entitlements = entitlements;
        this.requestDate = requestDate;
    }

    public EntitlementInfos getEntitlements() {
        return entitlements;
    }

    public Date getRequestDate() {
        return requestDate;
    }
}
