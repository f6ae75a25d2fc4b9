/*
 * Static globe view state shared across threads: two per-body poses, the pan and zoom kept in
 * TouchInput and ZoomState, and zoom easing. handleTouch routes touches to TouchInput and the
 * pinch detector unless an overlay is busy or a pan is running. updateRotation eases zoom towards
 * its target each frame. saveActivePose copies the live pan and zoom into the active body's pose,
 * which getRenderParams turns into render values. Most methods synchronize on the class so these
 * reads and writes do not interleave.
 */
package app.earthmoon;

import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.RootActivity;

import app.dispatch.TokenLock;
import orbit.OrbitCalculator;
import app.ui.MapOverlay;

public abstract class GlobeController {
    /**
     * Index into poses of the body that receives the live pan and zoom.
     */
    public static int activeIndex;
    public static SharedPreferences prefs;
    /** The globe's touch handler on the main screen; markers hand drags beyond the touch slop to it. */
    public static View.OnTouchListener touchListener;
    public static volatile boolean suspended;
    public static volatile boolean panning;
    public static volatile boolean reloadPending;
    public static boolean animating;
    public static float savedZoomLimit;
    public static int minSide = 1;
    /**
     * One pose per body; getRenderParams maps any index other than 1 to entry 0.
     */
    public static final SmoothAngle[] poses = {new SmoothAngle(0.0F), new SmoothAngle(180.0F)};
    public static final float[] fovFactors = {0.658F, 0.658F};
    public static final boolean[] referenceSet = {false, false};
    public static final boolean[] pinned = {false, false};
    public static final int[] referenceVersions = {0, 0};
    public static final float EARTH_DISTANCE;
    public static float zoomScale;
    public static float zoomVelocity;
    public static final SmoothAngle originX;
    public static final SmoothAngle originY;
    public static final TokenLock zoomLock;

    static {
        EARTH_DISTANCE = 6373.0F;
        zoomScale = 1.0F;
        zoomVelocity = 1.0F;
        originX = new SmoothAngle();
        originY = new SmoothAngle();
        zoomLock = new TokenLock(1);
    }

    /**
     * Returns to the start view: it resets zoom, takes the start position from OrbitCalculator,
     * enables animation on both axes, resets the origins and then steers there.
     */
    public static synchronized void resetView() {
        ZoomState.reset();
        RootActivity activity = RootActivity.current();
        PointF start = new PointF(OrbitCalculator.initialX(activity), OrbitCalculator.initialY(activity));
        TouchInput.pitchAxis.setAnimated(true);
        TouchInput.yawAxis.setAnimated(true);
        TouchInput.panning = false;
        originX.reset(start.x);
        originY.reset(start.y);
        TouchInput.steerTo(start.x, start.y);
    }

    /**
     * Ends any pinch and pending zoom easing by pinning the target to the current zoom under
     * ZoomState's lock, then clears the touch gesture.
     */
    public static synchronized void resetState() {
        synchronized (ZoomState.class) {
            ZoomState.scaling = false;
            ZoomState.scaleBegun = false;
            ZoomState.targetZoom = ZoomState.zoom;
            ZoomState.zoomChanged = false;
        }
        TouchInput.resetGesture();
    }

    /**
     * Steps zoom towards targetZoom by elapsed ms × 0.006 × the remaining distance, never
     * overshooting. For example, 0.5 away after 16 ms gives a step of 0.048, and any gap of 167 ms
     * or more lands exactly on the target.
     */
    public static void stepZoom() {
        float zoom = ZoomState.zoom;
        float target = ZoomState.targetZoom;
        if (zoom == target) {
            return;
        }
        float distance = Math.abs(target - zoom);
        long now = SystemClock.uptimeMillis();
        float elapsed = Math.max(0L, now - ZoomState.lastScaleTime);
        ZoomState.lastScaleTime = now;
        // Moves the zoom towards its target, faster the further away it is.
        float step = Math.min(elapsed * 0.006F * distance, distance);
        float currentTarget = ZoomState.targetZoom;
        float currentZoom = ZoomState.zoom;
        if (currentTarget > currentZoom) {
            ZoomState.zoom = currentZoom + step;
        } else {
            ZoomState.zoom = currentZoom - step;
        }
        Math.abs(currentTarget - ZoomState.zoom);
    }

    public static synchronized int getActiveIndex() {
        return activeIndex;
    }

    public static synchronized float[] getState() {
        return new float[]{TouchInput.panX, TouchInput.panY, ZoomState.zoom, 0.0F};
    }

    /**
     * A down event clears the overlay's pending state while the overlay is idle. Returns false
     * only when no pan runs and the overlay is animating but not settling; every other path,
     * including a null event, consumes the touch.
     */
    public static boolean handleTouch(View view, MotionEvent motionEvent, float f) {
        synchronized (GlobeController.class) {
            if (motionEvent != null && motionEvent.getActionMasked() == 0 && !MapOverlay.isSettling && !MapOverlay.isAnimating) {
                MapOverlay.resetPending();
            }
            if (!panning) {
                if (MapOverlay.isSettling) {
                    return true;
                }
                if (MapOverlay.isAnimating) {
                    return false;
                }
                if (motionEvent == null) {
                    return true;
                }
                SystemClock.uptimeMillis();
                TouchInput.handleTouch(motionEvent, view.getContext(), f);
                view.getContext();
                ScaleGestureDetector detector = ZoomState.detector;
                if (detector != null) {
                    detector.onTouchEvent(motionEvent);
                }
                return true;
            }
        }
        return true;
    }

    /**
     * With the default factor of 0.658, baseZoom is 0 and the result is zoomValue capped by the
     * body's speed value. A smaller factor adds a pull-back: zoom 2, factor 0.329 and velocity 0.5
     * give a base of 2 and a result of 3 before the cap.
     */
    public static float clampZoom(float zoomValue, int bodyIndex) {
        float pullbackVelocity = bodyIndex == 1 ? WallpaperPrefs.velocityV : WallpaperPrefs.velocityH;
        float baseZoom = 0.658F * zoomValue / fovFactors[bodyIndex] - zoomValue;
        return Math.min(baseZoom * pullbackVelocity + zoomValue, bodyIndex == 1 ? WallpaperPrefs.speedVValue : WallpaperPrefs.speedHValue);
    }

    /**
     * Accepts only a 4-element array of pan X, pan Y and zoom, with index 3 not read. It ends any
     * gesture first, then snaps both axes.
     */
    public static synchronized void restoreState(float[] savedPose) {
        if (savedPose != null && savedPose.length == 4) {
            resetState();
            TouchInput.pitchAxis.snapTo(savedPose[0]);
            TouchInput.yawAxis.snapTo(savedPose[1]);
            TouchInput.panX = savedPose[0];
            TouchInput.panY = savedPose[1];
            ZoomState.setZoomBase(savedPose[2]);
            SystemClock.uptimeMillis();
        }
    }

    /**
     * Saves the live pose first so the active body's values are current. Returns the pose's angle
     * and velocity fields, the distance value (zoomFactor or zoomValue × 20800 / goal through
     * toFloatScale) and clampZoom of goal.
     */
    public static synchronized float[] getRenderParams(int i) {
        saveActivePose();
        SmoothAngle pose = poses[i == 1 ? 1 : 0];
        float x = pose.angle;
        float y = pose.velocity;
        int bodyIndex = i == 1 ? 1 : 0;
        return new float[]{x, y, WallpaperPrefs.toFloatScale((i == 1 ? WallpaperPrefs.zoomFactor : WallpaperPrefs.zoomValue) * 20800.0 / pose.goal, bodyIndex), clampZoom(pose.goal, i == 1 ? 1 : 0)};
    }

    /**
     * Copies the TouchInput pan and the ZoomState zoom into the active pose and clears its dirty
     * flag.
     */
    public static synchronized void saveActivePose() {
        SmoothAngle[] smoothingAngleArr = poses;
        smoothingAngleArr[activeIndex].reset(TouchInput.panX, TouchInput.panY, ZoomState.zoom);
        smoothingAngleArr[activeIndex].dirty = false;
    }

    /** Saves the live pan and zoom into the active body's pose and returns that body. */
    public static synchronized int snapshotActivePose() {
        saveActivePose();
        return activeIndex;
    }

    /**
     * Eases the zoom towards a target set by a pan or zoom request (zoomChanged), but never during
     * a pinch, which sets the zoom itself.
     */
    public static synchronized void updateRotation() {
        if (ZoomState.zoomChanged && !ZoomState.scaling) {
            stepZoom();
            if (ZoomState.zoom == ZoomState.targetZoom) {
                ZoomState.zoomChanged = false;
            }
        }
    }

    /** The default display's rotation (Surface.ROTATION_*), 0 without an activity. */
    public static int displayRotation() {
        RootActivity activity = RootActivity.current();
        if (activity == null) {
            return 0;
        }
        android.view.Display display = activity.getWindowManager().getDefaultDisplay();
        return display == null ? 0 : display.getRotation();
    }
}
