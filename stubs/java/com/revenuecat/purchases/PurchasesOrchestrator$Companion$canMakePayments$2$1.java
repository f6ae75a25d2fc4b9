// Stand-in for the RevenueCat internal lambda class com.revenuecat.purchases.PurchasesOrchestrator$Companion$canMakePayments$2$1 (compile stand-in: called members only).
package com.revenuecat.purchases;

import com.revenuecat.purchases.interfaces.Callback;

import java.util.concurrent.atomic.AtomicBoolean;

public class PurchasesOrchestrator$Companion$canMakePayments$2$1 {
    public static void b(w7.c client, AtomicBoolean done, Callback callback) {
    }
}
