// Stand-in for the RevenueCat internal BillingWrapper com.revenuecat.purchases.google.BillingWrapper (compile stand-in: called members only).
package com.revenuecat.purchases.google;

import com.revenuecat.purchases.PurchasesError;

import w7.j_2;

public class BillingWrapper {
    public static void d(j_2 result, BillingWrapper wrapper) {
    }

    public static void e(sd.c callback, PurchasesError error) {
    }
}
