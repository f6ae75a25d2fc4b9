/*
 * Tests of the wallpaper settings activity, driven through its real widgets. open() launches the
 * activity for a body index. find() walks the view tree and labelled() picks the widget whose text
 * or content description matches a string resource. The tests click widgets or fire seek-bar
 * callbacks, then read the result from the SharedPreferences files the screen writes or from the
 * activity's state. They cover switching body, sliders, quality and switches, the
 * notification-permission flow for pass alerts, and the composition editor.
 */
package wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;

import app.callbacks.CloudCache;
import app.earthmoon.WallpaperComposition;
import app.earthmoon.WallpaperPrefs;
import app.ui.QualityRadioGroup;

import com.deluxeware.earthmoon.wp.R;
import com.google.android.gms.internal.ads.pa_2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The wallpaper settings screen, used as a user uses it. */
@RunWith(RobolectricTestRunner.class)
public class MyWallpaper_SettingsTest {
    static ActivityController<MyWallpaper_Settings> open(int body) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWallpaper_Settings.class)
                .putExtra(MyWallpaper_Settings.EXTRA_BODY, body);
        // setup() runs create, start, post-create, resume and visible, so the widget tree is fully
        // built when the test touches it.
        return Robolectric.buildActivity(MyWallpaper_Settings.class, intent).setup();
    }

    /**
     * Collects views of the given type in depth-first pre-order, including the root itself.
     */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(find(group.getChildAt(i), type));
        }
        return out;
    }

    static <T extends View> T labelled(View root, Class<T> type, String label) {
        for (T view : find(root, type)) {
            // Switch and RadioButton are Button subclasses, so plain buttons match on their text
            // while switches and radio buttons match on their content description.
            if (label.contentEquals(String.valueOf(view instanceof Button && !(view instanceof Switch)
                    && !(view instanceof RadioButton) ? ((Button) view).getText() : view.getContentDescription()))) {
                return view;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + label);
    }

    @Test
    public void bodyPickerOpensTheLiveWallpaperChooserForTheOtherBody() {
        MyWallpaper_Settings activity = open(0).get();
        // The activity is opened for body 0, so choosing the Moon should hand off to the other
        // body's wallpaper.
        labelled(activity.settingsView, RadioButton.class, activity.getString(R.string.body_moon)).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
        ComponentName target = started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(MyMoonWallpaper_Service.class.getName(), target.getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void slidersQualityAndSwitchesAreSaved() {
        MyWallpaper_Settings activity = open(0).get();
        for (SeekBar bar : find(activity.settingsView, SeekBar.class)) {
            // A drag to the end, as the framework reports it.
            shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, bar.getMax(), true);
        }
        SharedPreferences prefs = activity.getSharedPreferences("earthmoon.settingsv1", 0);
        // The maxima of the bars map to a zoom of 300 and speeds of 4.
        assertEquals(300, prefs.getInt("key_zoom", -1));
        assertEquals(4, prefs.getInt("key_speed_h", -1));
        assertEquals(4, prefs.getInt("key_speed_v", -1));
        QualityRadioGroup quality = find(activity.settingsView, QualityRadioGroup.class).get(0);
        // The third quality button stores the value 2.
        quality.buttons[2].performClick();
        assertEquals(2, prefs.getInt("key_quality", -1));
        labelled(activity.settingsView, Switch.class, activity.getString(R.string.settings_atmosphere)).performClick();
        labelled(activity.settingsView, Switch.class, activity.getString(R.string.settings_animation)).performClick();
        // Both switches start on, so one click each stores 0.
        assertEquals(0, prefs.getInt("key_atmothere", -1));
        assertEquals(0, prefs.getInt("key_animation", -1));
    }

    @Test
    public void passAlertsSwitchAsksForNotificationsThenTurnsOn() {
        MyWallpaper_Settings activity = open(0).get();
        SharedPreferences alerts = activity.getSharedPreferences("earthmoon.pass_alerts.v1", 0);
        // The test stores observer as true before touching the pass-alerts switch.
        alerts.edit().putBoolean("observer", true).commit();
        Switch toggle = labelled(activity.settingsView, Switch.class,
                activity.getString(R.string.onboarding_notifications_settings));
        toggle.performClick();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The switch is disabled while the permission request is pending.
        assertFalse(toggle.isEnabled());
        // The permission is granted in the shadow application before the result is delivered, so a
        // later permission check by the activity sees the grant.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(MyWallpaper_Settings.NOTIFICATION_REQUEST,
                new String[] {Manifest.permission.POST_NOTIFICATIONS}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(alerts.getBoolean("enabled", false));
        assertTrue(toggle.isChecked() && toggle.isEnabled());
        // A second click turns the alerts off without asking for the permission again.
        toggle.performClick();
        assertFalse(alerts.getBoolean("enabled", true));
    }

    @Test
    public void compositionEditorAppliesAndSavesTheComposition() throws Exception {
        // Body 1 is opened here and read back from the composition store below.
        ActivityController<MyWallpaper_Settings> controller = open(1);
        MyWallpaper_Settings activity = controller.get();
        labelled(activity.settingsView, Button.class, activity.getString(R.string.wallpaper_composition_title)).performClick();
        CloudCache editor = activity.editor;
        assertNotNull(editor);
        // The system gives the preview its surface; the GL view then draws (continuous mode: a few frames).
        float ratio = WallpaperPrefs.speedFactor;
        editor.previewView.surfaceCreated(editor.previewView.getHolder());
        editor.previewView.surfaceChanged(editor.previewView.getHolder(), PixelFormat.RGBA_8888, 480, 480);
        // Three queued renders, each followed by idle(), give the GL thread time to draw the
        // preview so the apply button becomes enabled.
        for (int i = 0; i < 3; i++) {
            editor.previewView.glView.requestRender();
            MyWallpaper_ServiceTest.idle();
        }
        assertTrue("preview ready, apply enabled", editor.applyButton.isEnabled());
        assertEquals("the preview's size leaves the wallpaper's ratio", ratio, WallpaperPrefs.speedFactor, 0f);
        // The zoom bar is set to 150 as if by the user before applying.
        shadowOf(editor.zoomSeekBar).getOnSeekBarChangeListener().onProgressChanged(editor.zoomSeekBar, 150, true);
        editor.applyButton.performClick();
        pa_2 stored = WallpaperPrefs.loadComposition(activity, 1);
        assertEquals(200, ((WallpaperComposition) stored.e).quality);
        // Applying closes the editor and returns to the settings screen.
        assertNull(activity.editor);
        assertNotNull(activity.findViewById(R.id.screen_settings));
        // The remaining lifecycle steps are run so the activity and its preview are torn down.
        controller.pause().stop().destroy();
    }
}
