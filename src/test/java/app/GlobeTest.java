/*
 * Tests the main-screen globe by feeding synthetic touches, D-pad keys and accessibility actions
 * to RootActivity and stepping frames through MainScreen. Results are read from
 * ShadowNativeRenderer's static fields, which hold the body, latitude, longitude and size of the
 * last draw, and from the static ZoomState.zoom. Every test starts a returning user and draws five
 * frames before reading a baseline; tearDown closes the activity. Longitudes are compared with
 * turn, so a move across 0/360 still reads as a small signed turn.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import app.earthmoon.GlobeController;
import app.earthmoon.ZoomState;
import opengl.shadows.ShadowNativeRenderer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The globe: touches on the main screen go through TouchDispatcher, GlobeController,
 * TouchInput and ZoomScaleListener; the renderer draws the camera they leave (last drawBody call).
 */
@RunWith(RobolectricTestRunner.class)
public class GlobeTest {
    /**
     * Pointer index 1 shifted into the action's index bits; ORed with ACTION_POINTER_DOWN or
     * ACTION_POINTER_UP it marks the second finger.
     */
    private static final int POINTER_1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    private ActivityController<RootActivity> controller;
    private RootActivity activity;

    @Before
    public void setUp() throws Exception {
        controller = MainScreen.launchReturning();
        activity = controller.get();
        // Five frames make sure the renderer has drawn before any baseline is read.
        MainScreen.frames(activity, 5);
    }

    @After
    public void tearDown() {
        MainScreen.close(controller);
    }

    @Test
    public void dragTurnsTheGlobeAndAFlingCarriesOn() throws Exception {
        float latitude = ShadowNativeRenderer.drawnLatitude;
        float longitude = ShadowNativeRenderer.drawnLongitude;

        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MainScreen.touch(down, MotionEvent.ACTION_DOWN, 100, 290));
        // Eight moves of 10 px right and 6 px down, one frame apart, end at (180, 338), where the
        // finger lifts.
        for (int i = 1; i <= 8; i++) {
            MainScreen.frames(activity, 1);
            activity.dispatchTouchEvent(MainScreen.touch(down, MotionEvent.ACTION_MOVE, 100 + 10 * i, 290 + 6 * i));
        }
        MainScreen.frames(activity, 1);
        activity.dispatchTouchEvent(MainScreen.touch(down, MotionEvent.ACTION_UP, 180, 338));
        MainScreen.frames(activity, 1);
        float releasedLatitude = ShadowNativeRenderer.drawnLatitude;
        float releasedLongitude = ShadowNativeRenderer.drawnLongitude;
        assertTrue("drag down turns the latitude", releasedLatitude > latitude);
        assertTrue("drag right turns the longitude", turn(longitude, releasedLongitude) > 1f);

        // Twenty frames with no touch: the longitude must keep changing from momentum alone.
        MainScreen.frames(activity, 20);
        assertTrue("fling keeps turning", turn(releasedLongitude, ShadowNativeRenderer.drawnLongitude) > 1f);
        assertEquals(0, ShadowNativeRenderer.drawnBody);
    }

    @Test
    public void pinchZoomsTheDrawnGlobe() throws Exception {
        float zoom = ZoomState.zoom;
        float size = ShadowNativeRenderer.drawnSize;

        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MainScreen.touch(down, MotionEvent.ACTION_DOWN, 100, 290));
        MainScreen.frames(activity, 1);
        // The second finger goes down at (140, 330) while the first stays at (100, 290).
        activity.dispatchTouchEvent(MainScreen.touch(down, MotionEvent.ACTION_POINTER_DOWN | POINTER_1, 100, 290, 140, 330));
        for (int i = 1; i <= 8; i++) {
            MainScreen.frames(activity, 1);
            // Each step moves the two fingers 8 px further apart on both axes, so after eight
            // steps they are at (36, 226) and (204, 394). The gap grows from about 57 px to about
            // 238 px.
            activity.dispatchTouchEvent(MainScreen.touch(down, MotionEvent.ACTION_MOVE,
                    100 - 8 * i, 290 - 8 * i, 140 + 8 * i, 330 + 8 * i));
        }
        activity.dispatchTouchEvent(MainScreen.touch(down, MotionEvent.ACTION_POINTER_UP | POINTER_1, 36, 226, 204, 394));
        activity.dispatchTouchEvent(MainScreen.touch(down, MotionEvent.ACTION_UP, 36, 226));
        MainScreen.frames(activity, 3);

        assertTrue("spread fingers zoom in", ZoomState.zoom > zoom);
        // The renderer's size value falls as zoom rises.
        assertTrue("the drawn globe follows the zoom", ShadowNativeRenderer.drawnSize < size);
    }

    @Test
    public void earthMoonToggleSwitchesTheBodyAndKeepsEachCamera() throws Exception {
        // A right pan on Earth first, so its longitude differs from the start and the camera's
        // return can be checked; 60 frames are 960 ms of looper time.
        activity.glView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        MainScreen.frames(activity, 60);
        float earthLongitude = ShadowNativeRenderer.drawnLongitude;

        activity.bodyToggle.tabs[1].performClick();
        MainScreen.frames(activity, 10);
        assertEquals(1, ShadowNativeRenderer.drawnBody);
        assertEquals(1, GlobeController.getActiveIndex());
        assertEquals(1, activity.bodyToggle.selected);
        // The chosen body is also saved to the main view preferences.
        assertEquals(1, activity.getSharedPreferences("earthmoon.main_view.v130", Context.MODE_PRIVATE).getInt("body", 0));

        activity.bodyToggle.tabs[0].performClick();
        MainScreen.frames(activity, 10);
        assertEquals(0, ShadowNativeRenderer.drawnBody);
        // Back on Earth, the longitude must be within 0.5 degrees of where Earth was left.
        assertEquals("Earth camera kept", 0f, turn(earthLongitude, ShadowNativeRenderer.drawnLongitude), 0.5f);
    }

    @Test
    public void keyboardPansTheGlobe() throws Exception {
        float longitude = ShadowNativeRenderer.drawnLongitude;
        float latitude = ShadowNativeRenderer.drawnLatitude;

        activity.glView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        MainScreen.frames(activity, 60);
        assertTrue(Math.abs(turn(longitude, ShadowNativeRenderer.drawnLongitude)) > 1f);
        longitude = ShadowNativeRenderer.drawnLongitude;

        activity.glView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        MainScreen.frames(activity, 60);
        // With delta 1, the latitude must have moved by more than a degree.
        assertNotEquals(latitude, ShadowNativeRenderer.drawnLatitude, 1f);
        // An up pan must not turn the longitude.
        assertEquals(0f, turn(longitude, ShadowNativeRenderer.drawnLongitude), 0.01f);
    }

    /** Signed turn in degrees from one longitude to another, across the 0/360 seam. */
    static float turn(float from, float to) {
        // From 350 to 10: (10 − 350) % 360 = −340, plus 540 gives 200, % 360 gives 200, minus 180
        // gives 20; the result lies in [−180, 180).
        return ((to - from) % 360f + 540f) % 360f - 180f;
    }

    @Test
    public void accessibilityActionsPanAndZoom() throws Exception {
        AccessibilityNodeInfo node = activity.glView.createAccessibilityNodeInfo();
        int base = 16908288; // ActionAccessibilityDelegate numbers its actions from here
        int custom = 0;
        for (AccessibilityNodeInfo.AccessibilityAction action : node.getActionList()) {
            // Counts only the six ids from base to base + 5, whatever other actions the node
            // lists.
            if (action.getId() >= base && action.getId() < base + 6) {
                custom++;
            }
        }
        assertEquals("pan left/right/up/down, zoom in/out", 6, custom);

        float longitude = ShadowNativeRenderer.drawnLongitude;
        // Action base + 1 must turn the longitude, so it is a horizontal pan.
        assertTrue(activity.glView.performAccessibilityAction(base + 1, null));
        MainScreen.frames(activity, 60);
        assertTrue(Math.abs(turn(longitude, ShadowNativeRenderer.drawnLongitude)) > 1f);

        float zoom = ZoomState.zoom;
        float size = ShadowNativeRenderer.drawnSize;
        assertTrue(activity.glView.performAccessibilityAction(base + 4, null));
        MainScreen.frames(activity, 60);
        // One zoom-in action must multiply the zoom by exactly 1.2.
        assertEquals("zoom in by 1.2", zoom * 1.2f, ZoomState.zoom, 0.01f);
        assertTrue(ShadowNativeRenderer.drawnSize < size);
    }
}
