// Stand-in for the RevenueCat paywall UI internal font helpers com.revenuecat.purchases.ui.revenuecatui.components.properties.LocalFileFontKt (compile stand-in: called members only).
package com.revenuecat.purchases.ui.revenuecatui.components.properties;

import android.graphics.Typeface;

import java.io.File;

public final class LocalFileFontKt {
    public static Typeface a(File file) {
        return null;
    }
}
