/*
 * Listens for pinches and writes the shared ZoomState.zoom. Each gesture scales the zoom it
 * started from by the current span ratio. The result is clamped between min(half the preference
 * zoom, start zoom) and max(2.4× preference zoom, start zoom). On globe index 0, hitting the upper
 * clamp arms a two-step handoff. The first gesture sets pendingZoomIn, onScaleEnd turns it into
 * pendingZoomOut, and a second gesture that overshoots far enough requests a MapOverlay
 * transition.
 */
package app.earthmoon;

import android.os.SystemClock;
import android.view.ScaleGestureDetector;

import app.RootActivity;

import app.ui.MapOverlay;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public float baseSpan;
    public float baseZoom;

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        this.baseSpan = detector.getCurrentSpan();
        this.baseZoom = ZoomState.zoom;
        ZoomState.lastScaleTime = SystemClock.uptimeMillis();
        ZoomState.scaling = true;
        return true;
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector detector) {
        if (!ZoomState.scaling) {
            return true;
        }
        float span = detector.getCurrentSpan() / this.baseSpan;
        // Any pinch that shrinks below its starting span calls MapOverlay.resetPending.
        if (span < 1.0f) {
            MapOverlay.resetPending();
        }
        float newZoom = this.baseZoom * span;
        // With preference zoom 100 and start zoom 100 the range is 50–240, so a span ratio of 3
        // (zoom 300) is clamped to 240.
        float limit = Math.min(WallpaperPrefs.baseZoom * 0.5f, this.baseZoom);
        float maxZoom = Math.max(2.4f * WallpaperPrefs.baseZoom, this.baseZoom);
        float clamped = newZoom;
        if (newZoom > maxZoom) {
            clamped = maxZoom;
        } else if (newZoom < limit) {
            clamped = limit;
        }
        ZoomState.zoom = clamped;
        // zoom already holds the clamped value, so newZoom exceeds it only when the upper clamp
        // applied.
        if (GlobeController.activeIndex == 0 && !ZoomState.pendingZoomIn && newZoom > ZoomState.zoom) {
            if (ZoomState.pendingZoomOut) {
                // For a second gesture starting at 240 with preference 100, newZoom must pass 270,
                // which is a span ratio above 1.125.
                if (!(newZoom - ZoomState.zoom > 0.3f * WallpaperPrefs.baseZoom)) {
                    return true;
                }
                // A second gesture past the limit restores the base zoom and requests the transition.
                ZoomState.pendingZoomIn = false;
                ZoomState.pendingZoomOut = false;
                ZoomState.scaling = false;
                synchronized (ZoomState.class) {
                    ZoomState.pendingZoomIn = false;
                    ZoomState.pendingZoomOut = false;
                    ZoomState.zoom = ZoomState.zoomBase;
                    ZoomState.scaling = false;
                }
                float transition;
                synchronized (GlobeController.class) {
                    // The value is zoomBase × 0.658 divided by the active fov factor, read under
                    // the GlobeController lock.
                    transition = ZoomState.zoomBase * 0.658f / GlobeController.fovFactors[GlobeController.activeIndex];
                }
                MapOverlay.requestTransition(transition, RootActivity.current());
                return true;
            }
            ZoomState.pendingZoomIn = true;
        }
        return true;
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector detector) {
        this.baseZoom = ZoomState.zoom;
        ZoomState.scaling = false;
        // An armed first gesture becomes pendingZoomOut for the next gesture. A second gesture
        // that ends without requesting the transition disarms both flags.
        if (ZoomState.pendingZoomIn) {
            ZoomState.pendingZoomIn = false;
            ZoomState.pendingZoomOut = true;
        } else if (ZoomState.pendingZoomOut) {
            ZoomState.pendingZoomIn = false;
            ZoomState.pendingZoomOut = false;
        }
    }
}
