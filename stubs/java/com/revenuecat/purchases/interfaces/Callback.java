// Stand-in for the RevenueCat Callback interface com.revenuecat.purchases.interfaces.Callback (compile stand-in: called members only).
package com.revenuecat.purchases.interfaces;

public interface Callback {
}
