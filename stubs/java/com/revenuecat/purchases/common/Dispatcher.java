// Stand-in for the RevenueCat internal Dispatcher com.revenuecat.purchases.common.Dispatcher (compile stand-in: called members only).
package com.revenuecat.purchases.common;

public class Dispatcher {
    public static void a(Runnable task, Dispatcher dispatcher) {
    }
}
