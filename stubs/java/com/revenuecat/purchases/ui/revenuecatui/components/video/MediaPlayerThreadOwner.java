// Stand-in for the RevenueCat paywall UI internal media player owner com.revenuecat.purchases.ui.revenuecatui.components.video.MediaPlayerThreadOwner (compile stand-in: called members only).
package com.revenuecat.purchases.ui.revenuecatui.components.video;

import android.view.Surface;

import java.util.concurrent.CountDownLatch;

public class MediaPlayerThreadOwner {
    public static void c(MediaPlayerThreadOwner owner, Surface surface, CountDownLatch latch) {
    }
}
