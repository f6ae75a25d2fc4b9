// Stand-in for RevenueCat's PurchasesError.
package com.revenuecat.purchases;

/**
 * Holds only a message string and no error code, unlike RevenueCat's PurchasesError, which also
 * carries a code.
 */
public class PurchasesError {
    public final String message;

    public PurchasesError(String message) {
        this.message = message;
    }
}
