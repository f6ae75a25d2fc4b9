// Stand-in for the RevenueCat paywall UI internal font loader interface com.revenuecat.purchases.ui.revenuecatui.components.properties.FileTypefaceLoader (compile stand-in: called members only).
package com.revenuecat.purchases.ui.revenuecatui.components.properties;

import android.graphics.Typeface;

import java.io.File;

public interface FileTypefaceLoader {
    Typeface load(File file);
}
