// Stand-in for the RevenueCat paywall UI helper (R8 lambda) com.revenuecat.purchases.ui.revenuecatui.helpers.NonEmptyMapKt (compile stand-in: called members only).
package com.revenuecat.purchases.ui.revenuecatui.helpers;

public final class NonEmptyMapKt {
    public static void a(Object value, Object callback) {
    }
}
