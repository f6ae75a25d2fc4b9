/*
 * Robolectric tests for the Moon mission layer. One walks markers, group list, single card and
 * sources section by taps and back presses; the other checks the catalog loaded from assets and
 * MissionInfo's rejection of bad JSON entries. Markers are CircleTouchButtons whose defaultState
 * array holds the mission indices they stand for, so a merged marker has more than one index and
 * shows that count as its text. The helpers collect shown markers and search a view tree for a
 * TextView by its text.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.MainScreen;
import app.RootActivity;
import com.google.android.gms.internal.ads.ro0;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Moon mission markers, cards, group lists and sources on the Moon side of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MissionPanelTest {
    private ActivityController<RootActivity> controller;

    @After
    public void tearDown() {
        MainScreen.close(controller);
    }

    /**
     * Markers that are not VISIBLE are left out, so counts cover only what is on screen.
     */
    static List<CircleTouchButton> shownMarkers(MissionPanel panel) {
        List<CircleTouchButton> shown = new ArrayList<>();
        for (Object marker : panel.markers) {
            if (((View) marker).getVisibility() == View.VISIBLE) shown.add((CircleTouchButton) marker);
        }
        return shown;
    }

    /**
     * Depth-first in child order; returns the first TextView whose text equals the string exactly,
     * or null when none does.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void markersMergeOverlapsAndTapsOpenGroupListCardAndSourcesThatBackStepsOutOf() throws Exception {
        // A returning user who turned the mission layer on earlier.
        MainScreen.context().getSharedPreferences("earthmoon.missions.v130", Context.MODE_PRIVATE).edit()
                .putBoolean("enabled", true).commit();
        controller = MainScreen.launchReturning();
        RootActivity activity = controller.get();
        LayerPanelTest.switchToMoon(activity);
        MissionPanel missions = activity.missionPanel;
        assertTrue(missions.subscribed);

        List<CircleTouchButton> shown = shownMarkers(missions);
        CircleTouchButton group = null;
        for (CircleTouchButton marker : shown) {
            // The last marker with more than one index is taken as the group.
            if (marker.defaultState.length > 1) group = marker;
        }
        // Apollo 12 and 14 land 6 degrees apart: one marker counting 2. Chang'e 4 is on the far side.
        assertNotNull(group);
        assertArrayEquals(new int[] {1, 2}, group.defaultState);
        assertEquals("2", group.getText().toString());
        // Summed over shown markers the indices count 8, one fewer than the 9 catalog missions.
        int placed = 0;
        for (CircleTouchButton marker : shown) placed += marker.defaultState.length;
        assertEquals(8, placed);

        // Tapping the group opens a list holding both indices; clicking the grandparent of the
        // named text row narrows the card to index 2 alone.
        group.performClick();
        assertArrayEquals(new int[] {1, 2}, missions.cardIndices);
        ((View) findText(missions.missionPanel, "Apollo 14").getParent().getParent()).performClick();
        assertArrayEquals(new int[] {2}, missions.cardIndices);
        ((View) missions.sourcesToggle.getParent()).performClick();
        assertTrue(missions.sourcesExpanded);
        assertEquals(View.VISIBLE, missions.sourcesLayout.getVisibility());

        // Back steps out one level at a time: sources collapse, the single card returns to the
        // group list, then the panel closes while the activity keeps running.
        activity.onBackPressed();
        assertFalse(missions.sourcesExpanded);
        activity.onBackPressed();
        assertArrayEquals(new int[] {1, 2}, missions.cardIndices);
        activity.onBackPressed();
        assertNull(missions.missionPanel);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void catalogGivesOneUnitSitePerMissionAndRejectsABadEntry() throws Exception {
        Context context = MainScreen.context();
        ro0 catalog = ro0.r(context);
        // The test reads the catalog as a list of nine MissionInfo entries and a double array of
        // 27, three values per mission.
        List<?> list = (List<?>) catalog.d;
        double[] sites = (double[]) catalog.e_3;
        assertEquals(9, list.size());
        assertEquals(27, sites.length);
        MissionInfo first = (MissionInfo) list.get(0);
        // The first site's second value is cos(lat)·sin(lon) with longitude east; e.g. lat 0, lon
        // 90° gives 1. The loop then requires every three-value site to have length 1 within
        // 1e-12.
        double lat = Math.toRadians(first.latitudeDeg);
        double lon = Math.toRadians(first.longitudeEastDeg);
        assertEquals(Math.cos(lat) * Math.sin(lon), sites[1], 1e-12);
        for (int i = 0; i < 9; i++) {
            assertEquals(1.0, Math.hypot(Math.hypot(sites[3 * i], sites[3 * i + 1]), sites[3 * i + 2]), 1e-12);
        }

        String text;
        try (InputStream in = context.getAssets().open("missions/catalog.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Each bad case copies the first good entry through a JSON round trip and changes one
        // field, so a throw comes from that field: a different frame, latitude 91, an image path
        // climbing out of its folder, month 13, a plain http source URL, an unknown agency key.
        JSONObject good = new JSONArray(text).getJSONObject(0);
        String[][] bad = {
            {"frame", "IAU_EARTH"}, {"latitudeDeg", "91"}, {"imageAsset", "missions/images/../x.jpg"},
            {"dateISO", "1969-13-20"}, {"coordinateSourceURL", "http://example.com/"},
            {"agencyKey", "mission_agency_nobody"},
        };
        for (String[] change : bad) {
            JSONObject entry = new JSONObject(good.toString()).put(change[0], change[1]);
            // The field name is the assertion message, so a failure names the field that was
            // accepted.
            assertThrows(change[0], Exception.class, () -> new MissionInfo(context, entry));
        }
    }
}
