/*
 * Robolectric tests that drive the layer catalog panel through its fields and views the way taps
 * would. open() clicks the layers button and idles, row() builds one adapter row whose child 0 is
 * the row body (expands a category or opens a card) and child 1 its on/off toggle, and rowOf()
 * finds a category number or item id in the current row list. Edits stay inside the panel until
 * the apply button saves them to shared preferences and hands them to the globe feed or the
 * mission panel. Each test sets the controller and, when downloading, the server, and tearDown
 * releases both.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import app.MainScreen;
import app.RootActivity;
import app.earthmoon.GlobeController;
import java.util.Arrays;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import selection.SelectionState;
import servers.GpServer;

/** The layer catalog panel reached from the main screen's layers button. */
@RunWith(RobolectricTestRunner.class)
public class LayerPanelTest {
    /**
     * Assigned inside each test or downloadCatalog, so tearDown closes only the activity that this
     * test launched.
     */
    private ActivityController<RootActivity> controller;
    /**
     * Only the download tests create a server; it stays null otherwise, which is why tearDown
     * checks before closing it.
     */
    private GpServer server;

    @After
    public void tearDown() {
        MainScreen.close(controller);
        if (server != null) {
            server.close();
        }
    }

    /** The list row at an adapter position, built as the list builds it: [row body, toggle button]. */
    static ViewGroup row(LayerPanel panel, int position) {
        // A null convertView makes the adapter build a fresh row, so clicks reach the listeners
        // the adapter binds without relying on which rows the ListView has laid out.
        return (ViewGroup) panel.adapter.getView(position, null, panel.listView);
    }

    /**
     * Rows are category numbers or LayerItem objects: an Integer argument matches a category by
     * equals, a String matches an item by its id, e.g. rowOf(panel, "25544") gives that item's
     * position. The first match wins, and no match fails the test at once instead of returning -1.
     */
    static int rowOf(LayerPanel panel, Object wanted) {
        for (int i = 0; i < panel.visibleRows.size(); i++) {
            Object row = panel.visibleRows.get(i);
            if (row.equals(wanted) || row instanceof LayerItem && ((LayerItem) row).id.equals(wanted)) {
                return i;
            }
        }
        throw new AssertionError("no row " + wanted);
    }

    static LayerPanel open(RootActivity activity) throws InterruptedException {
        LayerPanel panel = activity.layerPanel;
        // The layers button must be showing before it is clicked, and the panel must report itself
        // open after four idle steps.
        assertEquals(View.VISIBLE, panel.toggleButton.getVisibility());
        panel.toggleButton.performClick();
        MainScreen.idle(4);
        assertTrue(panel.slidingPanel.isShowing());
        return panel;
    }

    static void switchToMoon(RootActivity activity) throws InterruptedException {
        // tabs[1] leads to active index 1; the switch completes asynchronously, so the loop idles
        // one step at a time for at most 40 steps, then four more let the panel settle before
        // asserting.
        activity.bodyToggle.tabs[1].performClick();
        for (int i = 0; i < 40 && GlobeController.getActiveIndex() != 1; i++) {
            MainScreen.idle(1);
        }
        MainScreen.idle(4);
        assertEquals(1, GlobeController.getActiveIndex());
    }

    @Test
    public void satellitesByCategorySearchTogglesAndApplySavesAndReappliesToTheGlobe() throws Exception {
        controller = MainScreen.launchReturning();
        RootActivity activity = controller.get();
        LayerPanel panel = open(activity);
        // Collapsed categories in their fixed order.
        assertEquals(Arrays.asList(1, 2, 8, 16, 32, 64, 4), panel.visibleRows);

        // Child 0 of category 1's row expands it, so the row right after the header becomes that
        // category's first item.
        row(panel, rowOf(panel, 1)).getChildAt(0).performClick();
        assertTrue(panel.visibleRows.get(1) instanceof LayerItem);
        // Search text filters immediately; the match keeps its category header, so the list
        // shrinks to exactly [1, item 25544].
        panel.searchField.setText("zarya");
        assertEquals(Arrays.asList(1, "25544"), Arrays.asList(panel.visibleRows.get(0),
                ((LayerItem) panel.visibleRows.get(1)).id));
        assertEquals(2, panel.visibleRows.size());
        // Clearing the search restores the full list, so rowOf below can find category 4 and item
        // 25544 again.
        panel.searchField.setText("");

        // The master switch turns the layer on; turning category 4 and one item off then leaves
        // edits, which enables apply.
        panel.layerSwitch.performClick();
        row(panel, rowOf(panel, 4)).getChildAt(1).performClick();      // Starlink off
        row(panel, rowOf(panel, "25544")).getChildAt(1).performClick(); // ISS off
        assertTrue(panel.applyButton.isEnabled());
        panel.applyButton.performClick();
        MainScreen.idle(4);

        // Apply saved the enabled flag, filterMask 127 & ~4 = 123 (all seven category bits
        // 1+2+4+8+16+32+64 minus bit 4), and exactly one per-object entry, for the item turned
        // off, whose text begins with its id followed by "=0".
        SharedPreferences saved = MainScreen.context().getSharedPreferences("earthmoon.orbital.v1", Context.MODE_PRIVATE);
        assertTrue(saved.getBoolean("enabled", false));
        assertEquals(127 & ~4, saved.getInt("filterMask", -1));
        Set<String> objects = saved.getStringSet("catalogObjects", null);
        assertEquals(1, objects.size());
        assertTrue(objects.iterator().next().startsWith("25544=0"));
        // The globe feed receives the same selection and the same mask 123, and apply also closes
        // the panel and brings the layers button back.
        assertTrue(activity.glView.feed.selection.equalsConfig(activity.getLayerSelection(false)));
        assertEquals(127 & ~4, activity.glView.feed.enabledMask);
        assertFalse(panel.slidingPanel.isShowing());
        assertEquals(View.VISIBLE, panel.toggleButton.getVisibility());
    }

    @Test
    public void onTheMoonTheCatalogListsMissionsApplyTurnsTheirMarkersOnAndARowOpensItsCard() throws Exception {
        controller = MainScreen.launchReturning();
        RootActivity activity = controller.get();
        switchToMoon(activity);
        LayerPanel panel = open(activity);
        // On the Moon side the catalog lists nine mission rows instead of categories, apollo_11
        // first, and the mission panel is not subscribed while the layer is off.
        assertEquals(9, panel.visibleRows.size());
        assertEquals("apollo_11", ((LayerItem) panel.visibleRows.get(0)).id);
        assertFalse(activity.missionPanel.subscribed);

        // Turning the switch on and applying with no other edit saves the mission layer as enabled
        // in its own preferences file and subscribes the mission panel.
        panel.layerSwitch.performClick();
        panel.applyButton.performClick();
        MainScreen.idle(4);

        assertTrue(MainScreen.context().getSharedPreferences("earthmoon.missions.v130", Context.MODE_PRIVATE)
                .getBoolean("enabled", false));
        assertTrue(activity.missionPanel.settings.enabled);
        assertTrue(activity.missionPanel.subscribed);
        assertFalse(panel.slidingPanel.isShowing());

        // A mission tapped in the catalog opens its card; back closes the card and the catalog.
        open(activity);
        // Child 0 of a mission row opens that mission's card (index 0) and closes the catalog; one
        // back press then closes the card and leaves the panel without layer state.
        row(panel, rowOf(panel, "apollo_11")).getChildAt(0).performClick();
        assertArrayEquals(new int[] {0}, activity.missionPanel.cardIndices);
        assertFalse(panel.slidingPanel.isShowing());
        activity.onBackPressed();
        assertFalse(activity.missionPanel.hasPanel());
        assertNull(panel.layerState);
        assertEquals(View.VISIBLE, panel.toggleButton.getVisibility());
    }

    @Test
    public void closingDiscardsEditsAndApplyingAHiddenTrackedSatelliteStopsTracking() throws Exception {
        controller = MainScreen.launchReturning();
        RootActivity activity = controller.get();
        LayerPanel panel = open(activity);
        // The switch is turned on and the panel dismissed without apply; reopening rebuilds
        // layerState from the saved setting, so the switch reads off and apply stays disabled with
        // no edits.
        panel.layerSwitch.performClick();
        panel.dismiss();
        panel.toggleButton.performClick();
        assertFalse("closing drops the unsaved switch", panel.layerState.enabled);
        assertFalse(panel.applyButton.isEnabled());
        panel.dismiss();

        // The object with id 25544 is tracked first, so hiding it later has tracking to stop.
        activity.orbitalPanel.selectNorad(25544);
        MainScreen.idle(2);
        assertTrue(activity.glView.tracking);
        // Category 1 is expanded and item 25544 switched off; the assertions follow apply with no
        // idle, so tracking stops and the selection resets to 0 during the click itself.
        open(activity).layerSwitch.performClick();
        row(panel, rowOf(panel, 1)).getChildAt(0).performClick();
        row(panel, rowOf(panel, "25544")).getChildAt(1).performClick();
        panel.applyButton.performClick();
        assertFalse("ISS hidden: tracking stops", activity.glView.tracking);
        assertEquals(0, activity.orbitalPanel.selected);
    }

    /** Satellites turned on and applied; returns once the feed's download has ended, well or not. */
    private RootActivity downloadCatalog() throws InterruptedException {
        controller = MainScreen.launchReturning();
        RootActivity activity = controller.get();
        LayerPanel panel = open(activity);
        panel.layerSwitch.performClick();
        panel.applyButton.performClick();
        // Waits at most 120 idle steps until the server has seen a query and the feed has no
        // pending download; one more step lets the result's follow-up work run. A timeout does not
        // fail here, so callers check the outcome themselves.
        for (int i = 0; i < 120 && (server.queries.isEmpty() || activity.glView.feed.pending != null); i++) {
            MainScreen.idle(1);
        }
        MainScreen.idle(1);
        return activity;
    }

    @Test
    public void aDownloadedObjectIsListedFoundByNameAndNamedOnItsCardAndOverTheGlobeWithoutAnErrorNote() throws Exception {
        // The server is pointed to before downloadCatalog, which launches the activity and applies
        // at once.
        server = new GpServer().pointCatalogHere();
        RootActivity activity = downloadCatalog();
        LayerPanel panel = open(activity);
        // A hidden note means the download ended without an error.
        assertEquals(View.GONE, panel.catalogNoteView.getVisibility());
        row(panel, rowOf(panel, 4)).getChildAt(0).performClick();      // Starlink
        // An object known only from the downloaded catalog is found by name once category 4 is
        // expanded: its row follows the header and has id 90021.
        panel.searchField.setText("starlink-31021");
        assertEquals("90021", ((LayerItem) panel.visibleRows.get(1)).id);
        panel.dismiss();

        OrbitalPanel orbital = activity.orbitalPanel;
        // The orbital panel's own search finds the same single object, and picking it puts its
        // upper-case name on the card.
        orbital.titleView.performClick();
        orbital.searchField.setText("starlink-31021");
        assertEquals(1, orbital.filteredResults.size());
        OrbitalPanelTest.pickFromList(orbital, 90021);
        assertEquals("STARLINK-31021", orbital.cardTitle.getText().toString());

        // GL frames: the label names it over the renderer's anchor, and the viewer keeps its state.
        MainScreen.frames(activity, 2);
        // The painter state is captured after two frames and must be the very same object after
        // more, so picking and labelling did not replace it.
        SelectionState state = activity.glView.renderer.scenePainter.state;
        MainScreen.frames(activity, 3);
        for (int i = 0; i < 5 && orbital.selectedLabel.getVisibility() != View.VISIBLE; i++) {
            MainScreen.frames(activity, 1);   // a frame in the same millisecond as the last has no anchors
        }
        assertSame("one generation and catalog", state, activity.glView.renderer.scenePainter.state);
        assertEquals(View.VISIBLE, orbital.selectedLabel.getVisibility());
        assertEquals("STARLINK-31021", orbital.selectedLabel.getText().toString());
        // The label's centre, translationX plus half its width, must lie within half a pixel of
        // the GL view's horizontal centre.
        assertEquals(activity.glView.getWidth() / 2f,     // the stand-in anchors it at the view's centre
                orbital.selectedLabel.getTranslationX() + orbital.selectedLabel.getWidth() / 2f, 0.5f);
    }

    @Test
    public void aServerErrorShowsTheRefreshNote() throws Exception {
        server = new GpServer().pointCatalogHere();
        // With the server answering 503, the download ends in error and the reopened catalog shows
        // its note.
        server.failWith(503);
        LayerPanel panel = open(downloadCatalog());
        assertEquals(View.VISIBLE, panel.catalogNoteView.getVisibility());
    }
}
