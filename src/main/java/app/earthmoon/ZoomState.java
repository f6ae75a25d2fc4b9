/*
 * Holds static zoom state shared by the pinch listener and touch input. It also provides
 * computeZoomStep, which converts a pixel drag into input for the axis springs.
 */
package app.earthmoon;

import android.os.SystemClock;
import android.view.ScaleGestureDetector;

public abstract class ZoomState {
    public static float zoom;
    public static float zoomBase;
    public static boolean pendingZoomIn;
    public static boolean pendingZoomOut;
    public static ScaleGestureDetector detector;
    public static boolean scaling;
    public static long lastScaleTime;
    /** Where a pan or zoom request eases the zoom to (GlobeController.updateRotation). */
    public static float targetZoom;
    public static boolean zoomChanged;
    public static boolean scaleBegun;

    public static synchronized void reset() {
        pendingZoomIn = false;
        pendingZoomOut = false;
        // A pending reload restarts from the active globe's fov factor instead of the preference
        // fov.
        float startZoom = GlobeController.reloadPending ? GlobeController.fovFactors[GlobeController.activeIndex] : WallpaperPrefs.getFov();
        zoom = startZoom;
        zoomBase = startZoom;
        scaling = false;
        lastScaleTime = SystemClock.uptimeMillis();
    }

    public static void setZoomBase(float saved) {
        pendingZoomIn = false;
        pendingZoomOut = false;
        zoomBase = saved;
        zoom = saved;
        scaling = false;
        Math.abs(saved - WallpaperPrefs.getFov());
    }

    public static float computeZoomStep(float pixelDelta, float scale, float zmin, float zmax, float radius, boolean fast) {
        // Any non-finite input, or a non-positive scale or radius, yields no movement.
        if (!Float.isFinite(pixelDelta) || !Float.isFinite(scale) || scale <= 0.0f || !Float.isFinite(zmin) || !Float.isFinite(zmax) || !Float.isFinite(radius) || radius <= 0.0f) {
            return 0.0f;
        }
        // Both bounds are clamped between 1.25× radius and 200000, so the divisor is at least
        // 0.25× radius. Example: radius 1000, bounds 2000 and 6000, delta 10 and scale 2 give 1000
        // × 500 / 5000 = 100, or 150 when fast.
        double surface = radius * 1.25d;
        double nearMin = Math.max(surface, Math.min(200000.0f, zmin));
        double nearMax = Math.max(surface, Math.min(200000.0f, zmax));
        return (float) ((nearMin - radius) * ((pixelDelta / scale) * 100.0f) / (nearMax - radius) * (fast ? 1.5d : 1.0d));
    }
}
