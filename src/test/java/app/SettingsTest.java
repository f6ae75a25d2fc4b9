/*
 * Drives the settings panel and the HUD's wallpaper dialog after a returning-user launch, and
 * checks each result either in shared preferences or in the intent that gets started. openPanel()
 * launches, opens the panel and idles before any control is touched, and settings() reads
 * earthmoon.settingsv1 afresh on every call. Preset values are committed before openPanel, so the
 * panel reads them when it opens. The wallpaper checks go through chooseWallpaperItem(), which
 * taps the HUD button, picks a dialog item and returns the activity intent that follows.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import app.settings.SettingsLauncher;
import com.deluxeware.earthmoon.wp.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import wallpaper.MyMoonWallpaper_Service;
import wallpaper.MyWallpaper_Service;
import wallpaper.MyWallpaper_Settings;

/** Settings: the in-app panel saves each control to earthmoon.settingsv1; the HUD's wallpaper dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ActivityController<RootActivity> controller;
    private RootActivity activity;

    @After
    public void tearDown() {
        MainScreen.close(controller);
    }

    /**
     * The panel must be visible, and RootActivity.transitionInProgress must be cleared, before a
     * test touches any control.
     */
    private View openPanel() throws Exception {
        controller = MainScreen.launchReturning();
        activity = controller.get();
        SettingsLauncher.openSettings(activity);
        MainScreen.idle(2);
        assertEquals(View.VISIBLE, activity.settingsScreen.getVisibility());
        assertFalse(RootActivity.transitionInProgress);
        return activity.settingsScreen;
    }

    private static SharedPreferences settings() {
        return MainScreen.context().getSharedPreferences("earthmoon.settingsv1", Context.MODE_PRIVATE);
    }

    @Test
    public void panelControlsSaveTheirSettings() throws Exception {
        View panel = openPanel();
        Switch atmosphere = panel.findViewById(R.id.atmoSwitch);
        assertTrue("atmosphere on by default", atmosphere.isChecked());
        // The click goes to the atmoTouch row rather than the switch, yet it flips the switch and
        // stores 0 under key_atmothere, spelled as the app writes it.
        panel.findViewById(R.id.atmoTouch).performClick();
        assertEquals(0, settings().getInt("key_atmothere", -1));
        assertFalse(atmosphere.isChecked());

        panel.findViewById(R.id.animationSwitch).performClick();
        assertEquals(0, settings().getInt("key_animation", -1));
        assertFalse(((Switch) panel.findViewById(R.id.animationSwitch)).isChecked());

        // Starting from the default, one tap on the quality row stores 1, and the label then shows
        // medium.
        panel.findViewById(R.id.qualityRoot).performClick();
        assertEquals(1, settings().getInt("key_quality", -1));
        assertEquals(activity.getString(R.string.settings_quality_medium),
                ((TextView) panel.findViewById(R.id.qualitySwitch)).getText().toString());

        SeekBar zoom = panel.findViewById(R.id.zoomSwitch);
        assertEquals("stored 100% is progress 20", 20, zoom.getProgress());
        // setProgress is called with no touch, yet key_zoom becomes 150 and zoomText updates. So
        // the bar saves on each progress change, not on release.
        zoom.setProgress(40);
        assertEquals(150, settings().getInt("key_zoom", -1));
        assertTrue(((TextView) panel.findViewById(R.id.zoomText)).getText().toString().contains("150"));

        ((SeekBar) panel.findViewById(R.id.speedHSwitch)).setProgress(4);
        ((SeekBar) panel.findViewById(R.id.speedVSwitch)).setProgress(1);
        // The speed bars store their progress unchanged: 4 and 1 go in, 4 and 1 come out.
        assertEquals(4, settings().getInt("key_speed_h", -1));
        assertEquals(1, settings().getInt("key_speed_v", -1));
    }

    @Test
    public void qualityCyclesHighMediumLow() throws Exception {
        View panel = openPanel();
        View quality = panel.findViewById(R.id.qualityTouch);
        // From the default of high (0), the taps move to medium (1), then low (2), then back to
        // high (0). After three taps the label reads high again.
        int[] expected = {1, 2, 0};
        for (int level : expected) {
            quality.performClick();
            assertEquals(level, settings().getInt("key_quality", -1));
        }
        assertEquals(activity.getString(R.string.settings_quality_high),
                ((TextView) panel.findViewById(R.id.qualitySwitch)).getText().toString());
    }

    @Test
    public void locationRowTurnsStoredLocationOff() throws Exception {
        // Committed before the panel opens, so the location switch starts checked.
        settings().edit().putInt("key_location", 1).commit();
        View panel = openPanel();
        Switch location = panel.findViewById(R.id.locationSwitch);
        assertTrue(location.isChecked());
        panel.findViewById(R.id.locationTouch).performClick();
        // Idling lets any work posted by the click run before key_location is read.
        MainScreen.idle(2);
        assertEquals(0, settings().getInt("key_location", -1));
        assertFalse(location.isChecked());
    }

    @Test
    public void passRemindersSwitchTurnsAlertsOnAndOff() throws Exception {
        // A saved observer and the granted notification permission are both in place before the
        // panel opens. With both present, the first tap is expected to turn alerts on.
        MainScreen.context().getSharedPreferences("earthmoon.pass_alerts.v1", Context.MODE_PRIVATE).edit()
                .putBoolean("observer", true).commit();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        View panel = openPanel();
        Switch reminders = panel.findViewById(R.id.passRemindersSwitch);
        SharedPreferences alerts = MainScreen.context().getSharedPreferences("earthmoon.pass_alerts.v1", Context.MODE_PRIVATE);

        reminders.performClick();
        // The defaults given to getBoolean are the opposite of each expected value, so a missing
        // enabled key fails either check.
        MainScreen.idle(4);
        assertTrue(alerts.getBoolean("enabled", false));
        assertTrue(reminders.isChecked());

        reminders.performClick();
        MainScreen.idle(4);
        assertFalse(alerts.getBoolean("enabled", true));
        assertFalse(reminders.isChecked());
    }

    @Test
    public void wallpaperDialogSetsTheShownBodyOrOpensItsSettings() throws Exception {
        controller = MainScreen.launchReturning();
        activity = controller.get();

        // With the body toggle on tab 0, the first dialog item targets MyWallpaper_Service.
        assertEquals(MyWallpaper_Service.class.getName(), chooseWallpaperItem(0).<ComponentName>getParcelableExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT).getClassName());

        // After switching to tab 1, frames and idle passes run before the dialog opens again. Item
        // 0 then names MyMoonWallpaper_Service in this package.
        activity.bodyToggle.tabs[1].performClick();
        MainScreen.frames(activity, 10);
        MainScreen.idle(4);
        Intent moon = chooseWallpaperItem(0);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, moon.getAction());
        ComponentName service = moon.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(MyMoonWallpaper_Service.class.getName(), service.getClassName());
        assertEquals(activity.getPackageName(), service.getPackageName());

        // Item 1 starts MyWallpaper_Settings by explicit component rather than through the
        // live-wallpaper action.
        Intent settings = chooseWallpaperItem(1);
        assertEquals(MyWallpaper_Settings.class.getName(), settings.getComponent().getClassName());
    }

    /**
     * Each call reopens the dialog from the HUD settings button, requires exactly two items and
     * clicks one. It then pops the next started intent, so a later call never sees an earlier
     * start.
     */
    private Intent chooseWallpaperItem(int item) throws Exception {
        assertTrue(activity.findViewById(R.id.buttonSettings).isEnabled());
        activity.findViewById(R.id.buttonSettings).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(item);
        MainScreen.idle(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }
}
