package picker;

import android.app.Activity;
import android.content.ActivityNotFoundException;

import wallpaper.MyWallpaper_Settings;

/** Opens the live wallpaper settings screen for a body from the app's wallpaper dialog. */
public final class WallpaperPicker {
	private WallpaperPicker() {
	}

	public static boolean open(Activity activity, int body) {
		try {
			activity.startActivity(MyWallpaper_Settings.intentFor(activity, body, true));
			return true;
		} catch (ActivityNotFoundException | SecurityException e) {
			return false;
		}
	}
}
