/*
 * Turns raw touch events into globe rotation through static shared state: pitchAxis and yawAxis,
 * the pointer list and the last sample. handleTouch classifies each event into flags: 1 starts or
 * restarts a drag, 2 is a move and 4 ends it. It also detects taps. For moves it replays every
 * historical sample newer than the last one through applyPoint before the current point.
 * applyPoint scales a pixel delta into spring input, with vertical movement driving pitch and
 * horizontal movement driving yaw. steerTo and resetGesture work outside a drag, easing or
 * freezing both axes.
 */
package app.earthmoon;

import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.RootActivity;

import gestures.PointerTracker;
import gestures.TapDetector;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class TouchInput {
    public static final PointerTracker pointers;
    public static final TapDetector gesture;

    static {
        PointerTracker tracker = new PointerTracker();
        tracker.event = null;
        tracker.pointerIds = new CopyOnWriteArrayList<>();
        pointers = tracker;
        TapDetector detector = new TapDetector();
        detector.downX = 0.0f;
        detector.downY = 0.0f;
        gesture = detector;
    }

    /**
     * This per-drag divisor is set at drag start from GlobeController and is also passed as the
     * scale to computeZoomStep.
     */
    public static float zoomLimit;
    public static float panX = 0.0f;
    public static float panY = 0.0f;
    public static boolean panning = false;
    public static boolean dragScale;
    /**
     * Holds the timestamp of the last applied sample. applyPoint drops anything older, which keeps
     * historical samples from being applied twice.
     */
    public static long lastEventTime;
    public static final AxisState pitchAxis = new AxisState(true);
    public static final AxisState yawAxis = new AxisState(false);
    public static float lastX = 0.0f;
    public static float lastY = 0.0f;

    public static void steerTo(float targetPitch, float targetGlobeYaw) {
        resetGesture();
        float currentYaw = yawAxis.getValue();
        // The yaw target is 180 minus the globe yaw, and diff is the shortest signed gap. Java's %
        // keeps the dividend's sign, so the wrap is two-sided. Example: yaw 10 toward globe yaw
        // -165 gives target 345, and (10-345)%360 = -335 wraps to 25.
        float f = 180.0f - targetGlobeYaw;
        float diff = (currentYaw - f) % 360.0f;
        if (diff > 180.0f) {
            diff -= 360.0f;
        } else if (diff < -180.0f) {
            diff += 360.0f;
        }
        // Within 5° of pitch and 10° of yaw nothing is steered, but resetGesture has already run.
        if (Math.abs(pitchAxis.getValue() - targetPitch) < 5.0f && Math.abs(diff) < 10.0f) {
            return;
        }
        pitchAxis.setAnimated(true);
        yawAxis.setAnimated(true);
        pitchAxis.setTarget(targetPitch);
        yawAxis.setTarget(f);
    }

    public static synchronized void resetGesture() {
        // Clears tracked pointers and freezes both axes at their current angle in drag mode.
        pointers.pointerIds.clear();
        panning = false;
        pitchAxis.snapTo(pitchAxis.getValue());
        yawAxis.snapTo(yawAxis.getValue());
    }

    public static void applyPoint(PointF point, long timestamp, Context context, float zoom, boolean lifting) {
        long now = SystemClock.uptimeMillis();
        // Out-of-order, negative or future timestamps are dropped before lastX and lastY change,
        // so the next delta still measures from the last applied point.
        if (timestamp < lastEventTime || timestamp < 0 || timestamp > now) {
            return;
        }
        float validScale = CompositionSnapshot.validScale(zoom, zoomLimit, ViewConfiguration.get(context).getScaledTouchSlop());
        float deltaX = (point.x - lastX) / validScale;
        float deltaY = (point.y - lastY) / validScale;
        lastX = point.x;
        lastY = point.y;
        lastEventTime = timestamp;
        // Both bounds divide the same preference value, one by the current zoom and one by the
        // active fov factor. activeIndex 1 selects zoomFactor and size 1737.4, and any other index
        // selects zoomValue and EARTH_DISTANCE.
        float minZoom = WallpaperPrefs.toFloatScale((GlobeController.activeIndex == 1 ? WallpaperPrefs.zoomFactor : WallpaperPrefs.zoomValue) * 20800.0d / ZoomState.zoom, GlobeController.activeIndex);
        float maxZoom = WallpaperPrefs.toFloatScale((GlobeController.activeIndex == 1 ? WallpaperPrefs.zoomFactor : WallpaperPrefs.zoomValue) * 20800.0d / GlobeController.fovFactors[GlobeController.activeIndex], GlobeController.activeIndex);
        float globeSize = GlobeController.activeIndex == 1 ? 1737.4f : GlobeController.EARTH_DISTANCE;
        float dispX = ZoomState.computeZoomStep(deltaX, zoomLimit, minZoom, maxZoom, globeSize, dragScale);
        float dispY = ZoomState.computeZoomStep(deltaY, zoomLimit, minZoom, maxZoom, globeSize, dragScale);
        // A lifting sample passes false to onDrag, and every other sample passes true.
        if (lifting) {
            pitchAxis.spring.onDrag(dispY, timestamp, false);
            yawAxis.spring.onDrag(dispX, timestamp, false);
        } else {
            pitchAxis.spring.onDrag(dispY, timestamp, true);
            yawAxis.spring.onDrag(dispX, timestamp, true);
        }
    }

    public static void handleTouch(MotionEvent e, Context context, float orientationZoom) {
        int eventTypeGesture;
        int action = e.getActionMasked();
        if (action == 0) {
            resetGesture();
        }
        PointerTracker dragState = pointers;
        // Cancel or a second finger freezes both axes and ends panning. Cancel also forgets all
        // pointers and stops here.
        if (action == 3 || action == 5) {
            pitchAxis.snapTo(pitchAxis.getValue());
            yawAxis.snapTo(yawAxis.getValue());
            panning = false;
            if (action == 3) {
                dragState.pointerIds.clear();
                return;
            }
        }
        CopyOnWriteArrayList<Integer> ids = dragState.pointerIds;
        int action2 = e.getAction();
        // The pointer index comes from bits 8–15 and the masked action from the low byte, as in
        // MotionEvent's action encoding.
        int pointerIndex = (65280 & action2) >> 8;
        int action3 = action2 & 255;
        dragState.event = e;
        int pointerCount = e.getPointerCount();
        if (action3 != 0) {
            if (action3 != 1) {
                eventTypeGesture = 2;
                if (action3 != 2) {
                    if (action3 != 5) {
                        if (action3 == 6) {
                            // A pointer went up: restart the drag when a single finger remains.
                            int pointerId = e.getPointerId(pointerIndex);
                            int size = ids.size();
                            int index = 0;
                            while (index != size) {
                                if (ids.get(index).intValue() == pointerId) {
                                    ids.remove(index);
                                    break;
                                }
                                index++;
                            }
                            // A drag restarts (flag 1) only when the lifted pointer was at list
                            // index 0 or 1 and two pointers were down, so one remains. An id
                            // missing from the list leaves index equal to size.
                            eventTypeGesture = index <= 1 && pointerCount == 2 ? 1 : 0;
                        } else {
                            eventTypeGesture = 0;
                        }
                    } else {
                        eventTypeGesture = 0;
                        ids.add(Integer.valueOf(e.getPointerId(pointerIndex)));
                    }
                } else if (pointerCount != 1) {
                    eventTypeGesture = 0;
                }
            } else {
                // Up removes the newest id. On an empty list the removal throws, the exception is
                // ignored, and the event still ends the drag.
                try {
                    ids.remove(ids.size() - 1);
                } catch (Exception e2) {
                }
                eventTypeGesture = 4;
            }
        } else {
            ids.add(Integer.valueOf(e.getPointerId(0)));
            eventTypeGesture = 1;
        }
        TapDetector state = gesture;
        int type;
        if (e.getPointerCount() <= 1) {
            int masked = e.getActionMasked() & 255;
            if (masked != 0) {
                // A short, nearly stationary single-finger touch counts as a tap.
                if (masked == 1 && e.getEventTime() - e.getDownTime() <= 180L && state.pointerId == e.getPointerId(0)) {
                    float dx = e.getX(0) - state.downX;
                    float dy = e.getY(0) - state.downY;
                    // Movement is converted to dp (pixels × 160 / densityDpi) and must stay under
                    // 10. For example, 30 px at 480 dpi is exactly 10 dp, which is not a tap.
                    if ((float) Math.sqrt(dy * dy + dx * dx) * 160.0f / RootActivity.current().getResources().getDisplayMetrics().densityDpi < 10.0d) {
                        type = 5;
                    } else {
                        type = 0;
                    }
                } else {
                    type = 0;
                }
            } else {
                state.pointerId = e.getPointerId(0);
                state.downX = e.getX(0);
                state.downY = e.getY(0);
                type = 0;
            }
        } else {
            type = 0;
        }
        PointF ptX = new PointF();
        // type is only 5 or 0, so this tests for a tap. A tap stops the gesture without rotating.
        if ((type & 5) != 0) {
            resetGesture();
            return;
        }
        if ((eventTypeGesture & 1) != 0) {
            // A drag cannot start without a readable primary point.
            if (!pointers.readPrimaryPoint(ptX)) {
                return;
            }
            panning = true;
            dragScale = GlobeController.animating;
            zoomLimit = GlobeController.savedZoomLimit > 0.0f ? GlobeController.savedZoomLimit : Math.min(GlobeController.zoomScale, GlobeController.zoomVelocity);
            lastX = ptX.x;
            lastY = ptX.y;
            lastEventTime = e.getEventTime();
            // Both axes switch to spring mode, and their springs are touched at the event time
            // before any delta arrives.
            pitchAxis.setAnimated(false);
            pitchAxis.spring.touch(e.getEventTime());
            yawAxis.setAnimated(false);
            yawAxis.spring.touch(e.getEventTime());
            return;
        }
        // Moves and ends count only while panning and while no pinch is scaling.
        if ((eventTypeGesture & 6) != 0 && panning && !ZoomState.scaling) {
            pitchAxis.setAnimated(false);
            yawAxis.setAnimated(false);
            boolean ended = (eventTypeGesture & 4) != 0;
            for (int i = 0; i < e.getHistorySize(); i++) {
                long time = e.getHistoricalEventTime(i);
                if (time > lastEventTime) {
                    CopyOnWriteArrayList<Integer> activeIds = pointers.pointerIds;
                    if (i >= 0 && i < pointers.event.getHistorySize()) {
                        int index = -1;
                        // Samples follow the first tracked pointer. After the last finger lifts
                        // the list is empty, so a single-pointer up event uses index 0.
                        if (!activeIds.isEmpty()) {
                            MotionEvent me = pointers.event;
                            int id = activeIds.get(0);
                            int pointerSlot = 0;
                            while (pointerSlot < me.getPointerCount()) {
                                if (id == me.getPointerId(pointerSlot)) {
                                    index = pointerSlot;
                                    break;
                                }
                                pointerSlot++;
                            }
                        } else if (pointers.event.getActionMasked() == 1 && pointers.event.getPointerCount() == 1) {
                            index = 0;
                        }
                        if (index >= 0) {
                            ptX.set(pointers.event.getHistoricalX(index, i), pointers.event.getHistoricalY(index, i));
                            applyPoint(ptX, time, context, orientationZoom, ended);
                        }
                    }
                }
            }
            // On an end, the final position is applied only for a single-pointer up event.
            if (ended) {
                if (pointers.event.getActionMasked() == 1 && pointers.event.getPointerCount() == 1) {
                    ptX.set(pointers.event.getX(0), pointers.event.getY(0));
                    applyPoint(ptX, e.getEventTime(), context, orientationZoom, ended);
                }
            } else if (pointers.readPrimaryPoint(ptX)) {
                applyPoint(ptX, e.getEventTime(), context, orientationZoom, ended);
            }
        }
        if ((eventTypeGesture & 4) != 0) {
            // Springs are released only for a drag that was panning, but panning is cleared in
            // every case.
            if (panning && !ZoomState.scaling) {
                pitchAxis.spring.release(e.getEventTime());
                yawAxis.spring.release(e.getEventTime());
            }
            panning = false;
        }
    }
}
