package app.callbacks;

import android.app.Activity;

/** The activity that hosts a wallpaper settings view. */
public final class SettingsCallback {
	public final Activity activity;

	public SettingsCallback(Activity activity) {
		this.activity = activity;
	}
}
