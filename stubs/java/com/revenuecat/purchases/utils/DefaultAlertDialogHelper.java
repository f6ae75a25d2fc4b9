// Stand-in for the RevenueCat DefaultAlertDialogHelper lambdas com.revenuecat.purchases.utils.DefaultAlertDialogHelper (compile stand-in: called members only).
package com.revenuecat.purchases.utils;

import android.content.DialogInterface;

public final class DefaultAlertDialogHelper {
    public static void a(Object owner, DialogInterface dialog, int which) {
    }

    public static void b(Object owner, DialogInterface dialog, int which) {
    }

    public static void c(Object owner, DialogInterface dialog, int which) {
    }
}
