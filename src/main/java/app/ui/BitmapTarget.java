/*
 * Binds a capturer, a slot index and two VisibilityTask values together so that a delivered bitmap
 * is forwarded to ScreenCapturer.capture with that slot and both tasks.
 */
package app.ui;

import android.graphics.Bitmap;

public final class BitmapTarget {
    public final ScreenCapturer loader;
    public final VisibilityTask primary;
    public final int slot;
    public final VisibilityTask fallback;

    public BitmapTarget(ScreenCapturer loader,
                        int slot,
                        VisibilityTask primary,
                        VisibilityTask fallback) {
        this.loader = loader;
        this.slot = slot;
        this.primary = primary;
        this.fallback = fallback;
    }

    public void deliver(Bitmap bitmap) {
        loader.capture(slot, bitmap, primary, fallback);
    }
}
