// Stand-in for RevenueCat UI's PaywallResult (Purchased, Restored, Error).
package com.revenuecat.purchases.ui.revenuecatui.activity;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;

/**
 * Lacks RevenueCat's Cancelled result, so a dismissed paywall cannot be reported.
 */
public abstract class PaywallResult {
    public static class Purchased extends PaywallResult {
        private final CustomerInfo customerInfo;

        public Purchased(CustomerInfo customerInfo) {
            this.customerInfo = customerInfo;
        }

        public CustomerInfo getCustomerInfo() {
            return customerInfo;
        }
    }

    public static class Restored extends PaywallResult {
        private final CustomerInfo customerInfo;

        public Restored(CustomerInfo customerInfo) {
            this.customerInfo = customerInfo;
        }

        public CustomerInfo getCustomerInfo() {
            return customerInfo;
        }
    }

    public static class Error extends PaywallResult {
        public final PurchasesError error;

        public Error(PurchasesError error) {
            this.error = error;
        }
    }
}
