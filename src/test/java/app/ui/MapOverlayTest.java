/*
 * Robolectric tests that pinch the main screen with synthetic two-finger MotionEvents and check
 * when MapOverlay takes over from the globe. On the Earth the third pinch opens the map overlay
 * with its city markers and the globe's camera saved; back hides the overlay and puts that camera
 * back on the globe. On the Moon the same pinches never start the overlay.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.MainScreen;
import app.RootActivity;
import app.maps.RemoteProxy;
import com.google.android.gms.internal.measurement.l6_2;
import app.earthmoon.GlobeController;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Pinching into the Earth past the zoom limit opens the map; back returns to the globe. */
@RunWith(RobolectricTestRunner.class)
public class MapOverlayTest {
    private ActivityController<RootActivity> controller;

    @After
    public void tearDown() {
        MainScreen.close(controller);
    }

    /**
     * Pointer 0 sits half px above and pointer 1 half px below (cx, cy), so the finger gap is 2 ×
     * half; down is the gesture's start time and time this event's. Each pointer's id equals its
     * index, with finger tool type and full pressure and size.
     */
    private static MotionEvent event(long down, long time, int action, int pointers, float cx, float cy, float half) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = cx;
            coords[i].y = cy + (i == 0 ? -half : half);
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        return MotionEvent.obtain(down, time, action, pointers, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /** Two fingers on the globe spread vertically from 80 px to 460 px apart, below the orbital panel. */
    private static void pinchOut(RootActivity activity) throws InterruptedException {
        View screen = activity.mainScreen;
        float cx = screen.getWidth() / 2f;
        float cy = screen.getHeight() * 0.62f;
        long down = SystemClock.uptimeMillis();
        long t = down;
        // The pointer index is packed into the action bits, so these POINTER_DOWN and POINTER_UP
        // actions refer to pointer 1.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        activity.dispatchTouchEvent(event(down, t, MotionEvent.ACTION_DOWN, 1, cx, cy, 40));
        // t grows by 10 or 16 ms per event, keeping event times strictly increasing while the
        // moves widen the half gap from 85 to 230 px.
        activity.dispatchTouchEvent(event(down, t += 10, MotionEvent.ACTION_POINTER_DOWN | second, 2, cx, cy, 40));
        for (float half : new float[] {85, 90, 100, 120, 140, 160, 180, 230}) {
            activity.dispatchTouchEvent(event(down, t += 16, MotionEvent.ACTION_MOVE, 2, cx, cy, half));
        }
        activity.dispatchTouchEvent(event(down, t += 10, MotionEvent.ACTION_POINTER_UP | second, 2, cx, cy, 230));
        // Pointer 1 is already up, so the final ACTION_UP carries one pointer.
        activity.dispatchTouchEvent(event(down, t + 10, MotionEvent.ACTION_UP, 1, cx, cy, 230));
        MainScreen.idle(2);
    }

    /** Markers whose map delegate reports them visible (isVisible, code 15), as the marker cycler asks. */
    private static int visibleCityMarkers() throws Exception {
        // Each reply's first int is added and the parcel recycled after reading, so the total
        // counts markers whose delegate answers 1.
        int visible = 0;
        for (RemoteProxy marker : CityMarkers.markers) {
            l6_2 delegate = (l6_2) marker.delegate;
            Parcel reply = delegate.n(delegate.m1(), 15);
            visible += reply.readInt();
            reply.recycle();
        }
        return visible;
    }

    @Test
    public void zoomingPastTheLimitTwiceOpensTheMapWithCityMarkersAndBackReturnsToTheGlobe() throws Exception {
        // A returning user with a saved location: the city markers are placed at the observer.
        MainScreen.context().getSharedPreferences("earthmoon.settingsv1", Context.MODE_PRIVATE).edit()
                .putInt("key_location", 1).putInt("location_fix_valid", 1)
                .putFloat("key_latitude", 48.85f).putFloat("key_longitude", 2.35f).commit();
        controller = MainScreen.launchReturning();
        RootActivity activity = controller.get();
        // The globe camera before any pinch is the reference: the map's saved camera and the globe
        // after back must both equal it within 1e-6.
        float[] globe = GlobeController.getState();

        pinchOut(activity);
        pinchOut(activity);
        assertFalse("one gesture at the limit only arms the map", MapOverlay.isTransitionActive());
        pinchOut(activity);
        MainScreen.idle(8);

        // After eight more idle steps the overlay is fully opaque, its map view exists, and there
        // is one marker per city icon name.
        assertTrue(MapOverlay.isSettling);
        assertEquals(View.VISIBLE, MapOverlay.overlayView.getVisibility());
        assertEquals(1f, MapOverlay.overlayView.getAlpha(), 0f);
        assertNotNull(MapOverlay.mapFragment.getView());
        assertEquals(CityMarkers.cityIconNames.length, CityMarkers.markers.size());
        assertEquals("the observer icon cycles through its frames, one shown at a time", 1, visibleCityMarkers());
        // The map is centred on the globe's view at the moment of the zoom, which the back step restores.
        assertArrayEquals(globe, MapOverlay.instance.savedCamera, 1e-6f);

        // Back ends the transition and leaves the overlay INVISIBLE, not GONE, with the globe
        // camera restored.
        activity.onBackPressed();
        MainScreen.idle(8);
        assertFalse(MapOverlay.isTransitionActive());
        assertEquals(View.INVISIBLE, MapOverlay.overlayView.getVisibility());
        assertArrayEquals(globe, GlobeController.getState(), 1e-6f);
    }

    @Test
    public void onTheMoonZoomingPastTheLimitNeverOpensTheMap() throws Exception {
        controller = MainScreen.launchReturning();
        RootActivity activity = controller.get();
        // Waits until the Moon is the active body before pinching.
        LayerPanelTest.switchToMoon(activity);
        for (int i = 0; i < 3; i++) {
            pinchOut(activity);
        }
        MainScreen.idle(4);
        // Three pinches, the number that opens the map on the Earth, start no transition here.
        assertFalse(MapOverlay.isTransitionActive());
        assertEquals(View.INVISIBLE, MapOverlay.overlayView.getVisibility());
    }
}
