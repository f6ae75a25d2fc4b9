// Stand-in for the RevenueCat internal PurchasesOrchestrator com.revenuecat.purchases.PurchasesOrchestrator (compile stand-in: called members only).
package com.revenuecat.purchases;

import java.util.List;

import w7.j_2;

public class PurchasesOrchestrator {
    public static class Companion {
        public static void a(j_2 billingResult, List purchases) {
        }
    }
}
