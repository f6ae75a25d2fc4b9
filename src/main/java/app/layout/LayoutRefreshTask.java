package app.layout;

import android.widget.RelativeLayout;

import app.ui.MapOverlay;

/**
 * Kind 2 applies the map overlay's computed insets to its container as padding and records them
 * as applied (MapOverlay.cached*), so the map keeps clear of the system bars.
 */
public final class LayoutRefreshTask implements Runnable {
    public final int kind;

    public LayoutRefreshTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        RelativeLayout container = MapOverlay.overlayView;
        if (container == null) return;
        container.setPadding(MapOverlay.computedZ, MapOverlay.computedX, MapOverlay.activityX, MapOverlay.computedY);
        MapOverlay.cachedZ = MapOverlay.computedZ;
        MapOverlay.cachedX = MapOverlay.computedX;
        MapOverlay.cachedActivityX = MapOverlay.activityX;
        MapOverlay.cachedY = MapOverlay.computedY;
    }
}
