// Stand-in for the RevenueCat internal Runnable (R8-renamed) com.revenuecat.purchases.d (compile stand-in: called members only).
package com.revenuecat.purchases;

public class d implements Runnable {
    @Override
    public void run() {
    }
}
