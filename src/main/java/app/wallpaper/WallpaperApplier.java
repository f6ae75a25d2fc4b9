package app.wallpaper;

import android.app.Activity;
import picker.WallpaperPicker;

/**
 * The settings screen opened straight from the app (not from the system picker) switches to the
 * other body's settings instead of opening the system preview.
 */
public final class WallpaperApplier {
	private WallpaperApplier() {
	}

	/** Opens the settings screen for body; false when it could not be started. */
	public static boolean apply(Activity activity, int body) {
		return WallpaperPicker.open(activity, body);
	}
}
