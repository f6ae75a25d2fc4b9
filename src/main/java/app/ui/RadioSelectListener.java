/*
 * Click handler for a wallpaper mode radio button. Clicking the current mode only keeps the button
 * checked. Any other value is applied in one of two ways: directly, when the launching intent
 * carries the direct flag, or by opening the system live wallpaper preview for the matching
 * service. On success the settings activity finishes; on failure a long toast reports that the
 * preview is unavailable.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import app.ads.AppOpenManager;

import app.callbacks.SettingsCallback;

import com.deluxeware.earthmoon.wp.R;

import app.wallpaper.WallpaperApplier;

import wallpaper.MyMoonWallpaper_Service;
import wallpaper.MyWallpaper_Service;
import wallpaper.MyWallpaper_Settings;

public final class RadioSelectListener implements View.OnClickListener {
        public final SettingsCallback host;
        public final WallpaperSettingsView panel;
        public final RadioButton option;
        public final int value;

        public RadioSelectListener(WallpaperSettingsView p, RadioButton o, int v, SettingsCallback h) {
            panel = p;
            option = o;
            value = v;
            host = h;
        }

        @Override
        public void onClick(View v) {
            int current = panel.mode;
            boolean selected = value == current;
            // The button mirrors the stored mode, not the click, so clicking another option leaves
            // it unchecked.
            option.setChecked(selected);
            if (selected) return;
            MyWallpaper_Settings activity = (MyWallpaper_Settings) host.activity;
            boolean opened;
            if (activity.getIntent().getBooleanExtra("earthmoon.wallpaper.settings.direct", false)) {
                // Opened directly: apply the wallpaper without the system preview.
                opened = WallpaperApplier.apply(activity, value);
            }
            else {
                // Otherwise open the system live wallpaper preview for the chosen service.
                Class<?> targetService;
                // Value 1 previews the moon service; every other value previews the standard
                // service.
                if (value == 1) {
                        targetService = MyMoonWallpaper_Service.class;
                }
                else {
                        targetService = MyWallpaper_Service.class;
                }

                // The component extra tells the system chooser which live wallpaper to preview.
                Intent preview = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                preview.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                                new ComponentName(activity, targetService));
                try {
                        AppOpenManager.onActivityResumed(activity);
                        activity.startActivity(preview);
                        opened = true;
                }
                catch (ActivityNotFoundException | SecurityException ignored) {
                        opened = false;
                }
            }
            if (!opened) {
                Toast.makeText(activity, R.string.wallpaper_preview_unavailable,
                                Toast.LENGTH_LONG).show();
                return;
            }
            // The activity closes only after the wallpaper was applied or the preview opened.
            activity.finish();
        }
    }
