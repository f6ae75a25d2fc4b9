/*
 * Layout-change listener with two behaviours. Kind 0 clips a view to its own size. Any other kind
 * publishes the view's size into static fields shared with the globe and touch code, guarded by
 * the GlobeController class lock.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import app.earthmoon.GlobeController;
import app.earthmoon.TouchInput;
import app.earthmoon.WallpaperPrefs;

/** 视图布局变化监听器（裁剪/尺寸记录）。 */
public final class LayoutClipListener implements View.OnLayoutChangeListener {
    public final int kind;

    /** kind 0：按宽高设裁剪矩形；其余：记录视图宽高并更新宽高比。 */
    public LayoutClipListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                // The clip rectangle is in the view's own coordinates, so it starts at 0,0 and
                // uses only the width and height.
                v.setClipBounds(new Rect(0, 0, right - left, bottom - top));
                return;
            default:
                // The lock guards the static GlobeController, TouchInput and WallpaperPrefs fields
                // written below, since other code reads these statics.
                synchronized (GlobeController.class) {
                    // Sizes are clamped to at least 1, so a collapsed view can't produce a zero
                    // height in the ratio below.
                    int w = Math.max(1, right - left);
                    int h = Math.max(1, bottom - top);
                    float wf = w;
                    // 尺寸变化时中止正在进行的手势
                    if ((wf != GlobeController.zoomScale || h != GlobeController.zoomVelocity) && TouchInput.panning) {
                        TouchInput.resetGesture();
                    }
                    // The width is stored in zoomScale and the height in zoomVelocity.
                    GlobeController.zoomScale = wf;
                    float hf = GlobeController.zoomVelocity = h;
                    int w2 = (int) wf;
                    int h2 = (int) hf;
                    if (w2 > 0 && h2 > 0) {
                        // Example: 1080 by 1920 gives a speedFactor of 0.5625.
                        WallpaperPrefs.speedFactor = (float) w2 / h2;
                    }
                }
                return;
        }
    }
}
