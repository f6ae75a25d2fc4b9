/*
 * Robolectric tests for the location setting: a tap on the settings row asks for coarse and fine
 * location permission, waits for one position, saves it to the settings preferences and shows it
 * as a toast. Shadows of the location manager and application grant permissions and feed
 * positions, and the main looper is idled by hand so queued callbacks and the timeout run. The
 * last test calls LocationProvider.requestUpdate directly to check which positions its one-shot
 * listener passes on. tearDown resets PermissionGate's static request flag and instance so a
 * pending request does not carry into the next test.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Switch;

import app.MainScreen;
import app.RootActivity;
import app.location.LocationProvider;
import app.permission.PermissionGate;
import app.settings.SettingsLauncher;
import com.deluxeware.earthmoon.wp.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The settings panel's location switch, its permission step and the one-shot fix. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * Both permission names, in the order the result arrays below answer them.
     */
    private static final String[] PERMS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    private ActivityController<RootActivity> root;

    @After
    public void tearDown() {
        MainScreen.close(root);
        PermissionGate.requesting = false;
        PermissionGate.instance = null;
    }


    private SharedPreferences settings() {
        return app.getSharedPreferences("earthmoon.settingsv1", Context.MODE_PRIVATE);
    }

    /** A returning user opens the settings panel and taps the location row. */
    private RootActivity openPanelAndTapLocation() throws InterruptedException {
        // A run count of 1 is what makes this launch a returning user rather than a first run.
        settings().edit().putInt("key_count_runs", 1).commit();
        // Location services and GPS are on before launch, so any failure below comes from the
        // permission or from no position arriving.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        root = Robolectric.buildActivity(RootActivity.class).setup().windowFocusChanged(true);
        RootActivity activity = root.get();
        MainScreen.idle(12);
        SettingsLauncher.openSettings(activity);
        MainScreen.idle(12);
        // The switch starts unchecked; the tap goes to the row's touch area, not to the switch.
        assertFalse(((Switch) activity.findViewById(R.id.locationSwitch)).isChecked());
        activity.findViewById(R.id.locationTouch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Every position is a GPS reading dated now with an elapsed-realtime of 1 ns, so tests differ
     * only in coordinates.
     */
    private static Location fix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(1);
        return fix;
    }

    @Test
    public void switchAsksPermissionThenSavesFixAndShowsCoordinates() throws Exception {
        RootActivity activity = openPanelAndTapLocation();
        // The tap requests permission under the gate's location request code and disables the
        // switch until an answer comes.
        assertEquals(PermissionGate.LOCATION_REQUEST, shadowOf(activity).getLastRequestedPermission().requestCode);
        Switch sw = activity.findViewById(R.id.locationSwitch);
        assertFalse("switch waits for the permission", sw.isEnabled());

        shadowOf(app).grantPermissions(PERMS);
        // 0 is PERMISSION_GRANTED for both entries; the app then shows the acquiring toast and
        // waits for a position.
        activity.onRequestPermissionsResult(61534, PERMS, new int[] {0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.location_acquiring), ShadowToast.getTextOfLatestToast());
        shadowOf(lm).simulateLocation(fix(48.85, 2.35));
        shadowOf(Looper.getMainLooper()).idle();

        // The position is saved as key_location 1 plus float latitude and longitude, and the toast
        // prints both with four decimals and a degree sign.
        assertEquals(1, settings().getInt("key_location", 0));
        assertEquals(48.85f, settings().getFloat("key_latitude", 0f), 1e-4f);
        assertEquals(2.35f, settings().getFloat("key_longitude", 0f), 1e-4f);
        assertEquals("48.8500°, 2.3500°", ShadowToast.getTextOfLatestToast());
        assertTrue(sw.isChecked());
        assertTrue(sw.isEnabled());

        // tapping again turns location off without asking for a fix
        activity.findViewById(R.id.locationTouch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, settings().getInt("key_location", -1));
        assertFalse(sw.isChecked());
    }

    @Test
    public void deniedPermissionOrNoFixBeforeTimeoutLeavesLocationOff() throws Exception {
        RootActivity activity = openPanelAndTapLocation();
        // -1 is PERMISSION_DENIED for both entries: the unavailable toast appears and the switch
        // is re-enabled but stays unchecked.
        activity.onRequestPermissionsResult(61534, PERMS, new int[] {-1, -1});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.location_unavailable), ShadowToast.getTextOfLatestToast());
        Switch sw = activity.findViewById(R.id.locationSwitch);
        assertTrue(sw.isEnabled());
        assertFalse(sw.isChecked());

        // granted, but no fix arrives within 10 s
        shadowOf(app).grantPermissions(PERMS);
        activity.findViewById(R.id.locationTouch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sw.isEnabled());
        // Idling 11 seconds passes the 10 second wait; key_location is never written, so the
        // default -1 comes back and the switch is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(app.getString(R.string.location_unavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, settings().getInt("key_location", -1));
        assertTrue(sw.isEnabled());
    }

    @Test
    public void oneShotTakesNewestLastKnownFixAndIgnoresInvalidOnes() {
        // requestUpdate returns its listener so the test can feed positions itself; nothing is
        // delivered inside the call although GPS is enabled.
        shadowOf(app).grantPermissions(PERMS);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<Location> got = new ArrayList<>();
        OneShotLocationListener listener = LocationProvider.requestUpdate(app, got::add);
        assertTrue("never answers inside the call", got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Latitude 95 lies outside -90..90 and is dropped; the first valid position (10, 20) is
        // delivered, and the listener answers only once, so (30, 40) is ignored.
        listener.onLocationChanged(fix(95.0, 0.0));
        assertTrue("an out-of-range fix is dropped", got.isEmpty());
        listener.onLocationChanged(fix(10.0, 20.0));
        listener.onLocationChanged(fix(30.0, 40.0));
        assertEquals(1, got.size());
        assertEquals(10.0, got.get(0).getLatitude(), 1e-9);

        // With a last-known GPS position stored, a new request answers from it after the looper
        // idles, without any onLocationChanged call.
        Location old = fix(1.0, 1.0);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, old);
        got.clear();
        LocationProvider.requestUpdate(app, got::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals(1.0, got.get(0).getLatitude(), 1e-9);
    }
}
