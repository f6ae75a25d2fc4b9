/*
 * Applies a MapOverlay viewport for a frame value fixed at construction just before the next draw,
 * and returns true so that the draw goes ahead.
 */
package app.ui;

import android.view.ViewTreeObserver;

public final class PreDrawForwarder implements ViewTreeObserver.OnPreDrawListener {
    public final MapOverlay scene;
    public final long frame;

    public PreDrawForwarder(MapOverlay scene, long frame) {
        this.scene = scene;
        this.frame = frame;
    }

    @Override
    public final boolean onPreDraw() {
        scene.applyViewport(frame);
        return true;
    }
}
