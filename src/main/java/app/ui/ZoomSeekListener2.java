/*
 * Seek bar listener that saves a user's change and then passes the value to the consumer. Kind 0
 * is wallpaper zoom, kind 1 horizontal speed and any other kind vertical speed. Zoom is written
 * under the WallpaperPrefs class lock. When no composition is saved for the owner's mode it goes
 * into a plain key_zoom preference; otherwise it goes into a pipe-separated pose string that keeps
 * the stored latitude and longitude.
 */
package app.ui;

import android.content.Context;
import android.widget.SeekBar;

import app.earthmoon.WallpaperComposition;
import app.earthmoon.WallpaperPrefs;

import com.google.android.gms.internal.ads.pa_2;

public final class ZoomSeekListener2 implements SeekBar.OnSeekBarChangeListener {
	public final int kind;
	public final WallpaperSettingsView owner;
	public final SpeedLabelUpdater consumer;

	public ZoomSeekListener2(WallpaperSettingsView owner, int kind, SpeedLabelUpdater callback) {
		this.owner = owner;
		this.kind = kind;
		this.consumer = callback;
	}

	@Override public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Changes made by code rather than by touch are not saved again.
		if (!fromUser) return;
		// Zoom maps the 0..100 progress onto 50..300.
		int value = kind == 0 ? (int) (progress / 100f * 250f + 50f) : progress;
		if (kind == 0) {
			Context c = owner.getContext();
			int targetMode = owner.mode;
			synchronized (WallpaperPrefs.class) {
				if (value < 50 || value > 300) throw new IllegalArgumentException("Invalid wallpaper zoom");
				pa_2 composition = WallpaperPrefs.loadComposition(c, targetMode);
				if (composition == null) {
					// Mode 1 keeps its zoom in a separate preferences file from the other modes.
					c.getSharedPreferences(targetMode == 1 ? "earthmoon.moon_wallpaper.v130" : "earthmoon.settingsv1", Context.MODE_PRIVATE).edit().putInt("key_zoom", value).apply();
				} else {
					WallpaperComposition updated = (WallpaperComposition) composition.e;
					float lat = updated.latitude;
					float lon = updated.longitude;
					if (!Float.isFinite(lat) || !Float.isFinite(lon) || value < 50 || value > 300) throw new IllegalArgumentException("Invalid wallpaper composition");
					// Both angles are normalised before they are written.
					lat = WallpaperPrefs.normalizeAngle(lat);
					lon = WallpaperPrefs.normalizeAngle(lon);
					// The pose string holds, in order, a leading 1, the next revision,
					// composition.d, latitude, longitude and zoom.
					c.getSharedPreferences("earthmoon.wallpaper_composition.v150", Context.MODE_PRIVATE).edit().putString(WallpaperPrefs.poseKey(targetMode), "1|" + WallpaperPrefs.nextRevision(composition) + "|" + composition.d + "|" + lat + "|" + lon + "|" + value).apply();
				}
			}
		} else if (kind == 1) {
			CommonHelpers.setIntSetting(owner.getContext(), "key_speed_h", value);
		} else {
			CommonHelpers.setIntSetting(owner.getContext(), "key_speed_v", value);
		}
		consumer.accept(value);
	}

	@Override public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
