/*
 * Drives the orbital panel of a launched RootActivity under Robolectric and checks the resulting
 * selection, visibility, saved preferences and renderer state. Most steps are taps routed through
 * the activity's touch dispatch, so layout and hit-testing take part. The helpers pickFromList,
 * tap and inWindow are shared by both tests: tap uses inWindow for window coordinates and
 * MainScreen.idle to let posted work run. Each test stores its controller in a field so that
 * tearDown can close the activity.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import app.MainScreen;
import app.RootActivity;
import app.earthmoon.AngleMotion;
import app.earthmoon.WallpaperPrefs;
import app.earthmoon.ZoomState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The orbital panel over the Earth globe (header, search list, card, filters). */
@RunWith(RobolectricTestRunner.class)
public class OrbitalPanelTest {
    /**
     * Set by each test right after launch; tearDown hands it to MainScreen.close.
     */
    private ActivityController<RootActivity> controller;

    @After
    public void tearDown() {
        MainScreen.close(controller);
    }

    /**
     * Clicks the list row whose entry has this NORAD number, found by its position in
     * filteredResults, so it works under any search text or filter. performItemClick gets a null
     * view, so the row need not be on screen. If no entry matches, for example because a filter
     * hides it, an AssertionError names the number.
     */
    static void pickFromList(OrbitalPanel panel, int norad) {
        for (int i = 0; i < panel.filteredResults.size(); i++) {
            if (panel.filteredResults.get(i).noradId == norad) {
                panel.listView.performItemClick(null, i, panel.adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("not listed: " + norad);
    }

    /** A tap at the view's centre, through the activity's touch dispatch. */
    static void tap(RootActivity activity, View view) throws InterruptedException {
        // The events carry window coordinates, so whichever view is drawn at the centre gets the
        // tap; a view covering the target would take it, which is how the tests notice overlap.
        Rect at = inWindow(view);
        float x = at.exactCenterX(), y = at.exactCenterY();
        // Both events share one down time, so they form one gesture; DOWN then UP with no MOVE
        // reads as a click.
        long down = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MainScreen.touch(down, android.view.MotionEvent.ACTION_DOWN, x, y));
        activity.dispatchTouchEvent(MainScreen.touch(down, android.view.MotionEvent.ACTION_UP, x, y));
        // Lets click handlers and posted layout changes finish before the caller asserts.
        MainScreen.idle(1);
    }

    /**
     * Builds window-space bounds from getLocationInWindow plus the current size; a view that is
     * not laid out gives an empty Rect at its position.
     */
    static Rect inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void pickStepTrackFollowOrbitDetailsFiltersPauseAndReset() throws Exception {
        // One selection is walked through the panel in order, and each step depends on the state
        // the previous one left: next and prev need a selection, and the actions row needs the
        // card to be shown.
        controller = MainScreen.launchReturning();
        RootActivity activity = controller.get();
        OrbitalPanel panel = activity.orbitalPanel;
        assertEquals(View.VISIBLE, panel.root.getVisibility());
        ViewGroup header = panel.header;
        // The panel's top is checked against both the HUD buttons and the layers toggle, so
        // neither overlaps the idle panel.
        assertTrue("idle: clear of the HUD buttons", panel.root.getTop() >= activity.getHudButtonsBottom());

        Rect panelAt = inWindow(panel.root);
        assertTrue("panel on screen", panelAt.left >= 0 && panelAt.right <= activity.mainScreen.getWidth());
        // Every header child must lie inside the panel, including the filter and reset buttons
        // that are later tapped by index.
        for (int i = 0; i < header.getChildCount(); i++) {
            assertTrue("header button " + i + " in the panel", panelAt.contains(inWindow(header.getChildAt(i))));
        }
        assertTrue("clear of the layers button", panel.root.getTop() >= activity.layerPanel.toggleButton.getBottom());
        tap(activity, panel.titleView);                       // open the pick list
        assertEquals(View.VISIBLE, panel.search.getVisibility());
        // Scrolling to the last entry lays out the bottom row; the check after it proves the list
        // is not cut off by the panel's bounds.
        panel.listView.setSelection(panel.adapter.getCount() - 1);
        MainScreen.idle(1);
        View lastRow = panel.listView.getChildAt(panel.listView.getChildCount() - 1);
        assertTrue("the list ends in the panel", inWindow(panel.root).contains(inWindow(panel.listView)));
        // A real tap on the last visible row must select the last filtered entry.
        tap(activity, lastRow);
        assertEquals(panel.filteredResults.get(panel.filteredResults.size() - 1).noradId, panel.selected);
        tap(activity, panel.titleView);
        // The filter runs on each text change. The single match is then cleared with empty text,
        // so 25544 is listed again for pickFromList.
        panel.searchField.setText("zarya");
        assertEquals(1, panel.filteredResults.size());
        panel.searchField.setText("");
        pickFromList(panel, 25544);
        assertEquals(25544, panel.selected);
        assertEquals(View.VISIBLE, panel.cardContainer.getVisibility());
        MainScreen.idle(2);
        // After two idle rounds, the card's photo is loaded into bitmapCache under its asset path.
        assertTrue("the card shows its photo", panel.bitmapCache.containsKey("orbit/iss/photo.jpg"));
        assertTrue(panel.isSelectedTracked());
        // The selection is saved as selectedNorad in the orbital preferences; the 0 default would
        // mean nothing was saved.
        assertEquals(25544, MainScreen.context().getSharedPreferences("earthmoon.orbital.v1", Context.MODE_PRIVATE)
                .getInt("selectedNorad", 0));

        // Next moves to another tracked object and prev comes back to 25544, so both buttons step
        // through the same order.
        panel.nextButton.performClick();
        assertNotEquals(25544, panel.selected);
        assertTrue(panel.isSelectedTracked());
        panel.prevButton.performClick();
        assertEquals(25544, panel.selected);

        panel.followButton.performClick();
        assertTrue(activity.glView.following);
        // The orbit button toggles, so the expected state is taken relative to the state before
        // the click.
        boolean orbit = activity.isOrbitVisible();
        panel.orbitButton.performClick();
        assertEquals(!orbit, activity.isOrbitVisible());

        // The card's last child is its row of actions: child 0 opens the details, child 1 opens
        // the model view used at the end.
        ViewGroup actions = (ViewGroup) panel.cardContainer.getChildAt(panel.cardContainer.getChildCount() - 1);
        actions.getChildAt(0).performClick();                 // details
        assertEquals(View.VISIBLE, panel.detailScroll.getVisibility());
        assertTrue(panel.detailText.getText().toString().contains("NORAD 25544"));

        tap(activity, header.getChildAt(3));                  // filters
        assertEquals(View.VISIBLE, panel.filterMenu.getVisibility());
        // The grandparent of box 6 is the scrolling container of the boxes. Scrolling far past its
        // content brings the last boxes into view, and the checks then confirm that box 6 and
        // apply are both reachable inside the panel.
        View boxes = (View) panel.filterBoxes[6].getParent().getParent();
        boxes.scrollBy(0, 10000);
        View apply = panel.filterMenu.getChildAt(panel.filterMenu.getChildCount() - 1);
        assertTrue("Starlink shown", inWindow(boxes).contains(inWindow(panel.filterBoxes[6])));
        assertTrue("apply in the panel", inWindow(panel.root).contains(inWindow(apply)) && apply.getHeight() > 0);
        tap(activity, panel.filterBoxes[6]);                  // Starlink off
        tap(activity, apply);
        SharedPreferences orbital = MainScreen.context().getSharedPreferences("earthmoon.orbital.v1", Context.MODE_PRIVATE);
        // 127 has its seven low bits set, one per filter. The test expects box 6 to own the bit
        // worth 4, so switching it off saves 127 & ~4 = 123. The -1 default makes a missing key
        // fail the assertion.
        assertEquals(127 & ~4, orbital.getInt("filterMask", -1));
        assertEquals(View.GONE, panel.filterMenu.getVisibility());

        panel.pauseButton.performClick();
        assertTrue(activity.glView.animationPaused);
        // While the animation is paused, the button shows the play symbol.
        assertEquals("\u25b6", panel.pauseButton.getText().toString());

        // A zoom away from the default makes the reset visible as zoom returning to
        // WallpaperPrefs.getFov().
        ZoomState.zoom = 1.5f;
        tap(activity, header.getChildAt(header.getChildCount() - 1));   // reset the view
        assertEquals(WallpaperPrefs.getFov(), ZoomState.zoom, 1e-6f);

        actions.getChildAt(1).performClick();                 // the model view: a drag orbits the object
        // Two frames let the renderer enter the model view before the drag, so poseSmoother
        // belongs to that view.
        MainScreen.frames(activity, 2);
        AngleMotion yaw = activity.glView.renderer.scenePainter.poseSmoother.yaw;
        long down = SystemClock.uptimeMillis();
        // First finger down, then a second pointer (index 1, held in the bits above 8) goes down
        // and up. The remaining finger then moves from x 160 to 220 and must raise the yaw target,
        // so lifting one finger of a pinch must not end the drag.
        activity.dispatchTouchEvent(MainScreen.touch(down, MotionEvent.ACTION_DOWN, 160, 365));
        activity.dispatchTouchEvent(MainScreen.touch(down, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 160, 365, 200, 375));
        activity.dispatchTouchEvent(MainScreen.touch(down, MotionEvent.ACTION_POINTER_UP | 1 << 8, 160, 365, 200, 375));
        double before = yaw.target;
        activity.dispatchTouchEvent(MainScreen.touch(down, MotionEvent.ACTION_MOVE, 220, 365));
        assertTrue("the finger left on the screen still turns the orbit", yaw.target > before);
        activity.dispatchTouchEvent(MainScreen.touch(down, MotionEvent.ACTION_UP, 220, 365));
    }

    @Test
    public void globeTapsSelectOrOfferAListAndBackStepsOut() throws Exception {
        controller = MainScreen.launchReturning();
        RootActivity activity = controller.get();
        OrbitalPanel panel = activity.orbitalPanel;

        // The pick callback is called directly. Id 0 with two candidates puts the panel in mode 7
        // listing both, and the test picks 20580 from them; a pick naming 25544 with one candidate
        // selects it straight away.
        panel.onSatellitePicked(0, new int[] {25544, 20580});
        assertEquals(7, panel.getPanelMode());
        assertEquals(2, panel.filteredResults.size());
        pickFromList(panel, 20580);
        assertEquals(20580, panel.selected);

        panel.onSatellitePicked(25544, new int[] {25544});
        assertEquals(25544, panel.selected);
        ((ViewGroup) panel.cardContainer.getChildAt(panel.cardContainer.getChildCount() - 1)).getChildAt(0).performClick();
        assertTrue(panel.isDetailOpen());

        // Back unwinds one level per press. First the details close and the selection is kept.
        // Then the card closes and the selection clears. Neither press finishes the activity.
        activity.onBackPressed();                              // details -> card
        assertFalse(panel.isDetailOpen());
        assertEquals(25544, panel.selected);
        activity.onBackPressed();                              // card -> nothing selected
        assertEquals(0, panel.selected);
        assertEquals(View.GONE, panel.cardContainer.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
