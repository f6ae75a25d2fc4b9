/*
 * Shows the settings screen for one wallpaper body and swaps the content view between it and a
 * composition editor. The body is resolved once in onCreate: from the intent extra if there is
 * one, else 1 when this app's Moon service is the live wallpaper, else 0. The editor field is the
 * shared state: while it is non-null the editor is on screen, back closes it, and onResume and
 * onPause switch its gestures and preview. onDestroy releases pass alerts, location, the editor,
 * the back callback and the permission gate.
 */
package wallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.callbacks.ActionConsumer;
import app.callbacks.BackCallbackAdapter;
import app.callbacks.BackCompat;
import app.callbacks.CancelAction;
import app.callbacks.CloudCache;
import app.callbacks.SettingsCallback;
import app.earthmoon.WallpaperComposition;
import app.earthmoon.WallpaperPrefs;
import app.earthmoon.WallpaperSettings;
import app.permission.PermissionGate;
import app.ui.LocationController;
import app.ui.LocationHost;
import app.ui.PassAlertsController;
import app.ui.WallpaperSettingsView;
import app.util.AppHelpers;

import com.google.android.gms.internal.ads.pa_2;

/**
 * Settings of the Earth (body 0) and Moon (body 1) live wallpapers, and the composition editor.
 * The body comes from the intent, else from the live wallpaper currently set, else Earth.
 */
public final class MyWallpaper_Settings extends Activity implements LocationHost {
	/** Opened from the app rather than from the system picker: the body picker switches screens. */
	public static final String EXTRA_DIRECT = "earthmoon.wallpaper.settings.direct";
	/**
	 * Read by resolveBody; any value other than 1 counts as Earth.
	 */
	public static final String EXTRA_BODY = "earthmoon.wallpaper.settings.body";
	public static final int NOTIFICATION_REQUEST = 61536;

	public int body;
	/**
	 * Set true in onResume and false in onPause, so an editor opened later starts in the matching
	 * state.
	 */
	public boolean resumed;
	/**
	 * Not assigned in this class, so every use here checks it for null first.
	 */
	public PassAlertsController passAlertsController;
	/**
	 * isAlive lets the controller tell whether the activity is finishing or destroyed.
	 */
	public final LocationController locationController = new LocationController(this, this::isAlive);
	public WallpaperSettingsView settingsView;
	/**
	 * Non-null exactly while the editor is the content view; openEditor refuses a second one.
	 */
	public CloudCache editor;
	/**
	 * Only set on API 33 and up, and kept so onDestroy can unregister it.
	 */
	public BackCallbackAdapter backCallback;

	/**
	 * The body is normalized, so 1 gives 1 and any other value, such as 5, gives 0.
	 */
	public static Intent intentFor(Context context, int body, boolean direct) {
		return new Intent(context, MyWallpaper_Settings.class)
				.putExtra(EXTRA_BODY, body == 1 ? 1 : 0)
				.putExtra(EXTRA_DIRECT, direct);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resolved before showSettings, because the view is built for this body.
		body = resolveBody();
		// Attached here and again on each resume; detached in onDestroy.
		PermissionGate.attach(this);
		showSettings();
		AppHelpers.Companion.setupImmersiveWindow(this);
		if (Build.VERSION.SDK_INT >= 33) {
			backCallback = new BackCallbackAdapter(new CancelAction(this, 0), 0);
			BackCompat.registerOverlayBackCallback(getOnBackInvokedDispatcher(), backCallback);
		}
	}

	private int resolveBody() {
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra(EXTRA_BODY)) {
			return intent.getIntExtra(EXTRA_BODY, 0) == 1 ? 1 : 0;
		}
		try {
			WallpaperInfo info = WallpaperManager.getInstance(this).getWallpaperInfo();
			// Both the package and the service class must match, so this app's Earth service or
			// another app's wallpaper gives 0.
			if (info != null && getPackageName().equals(info.getPackageName())
					&& MyMoonWallpaper_Service.class.getName().equals(info.getServiceName())) {
				return 1;
			}
		} catch (RuntimeException ignored) {
		}
		return 0;
	}

	/** The body these settings are for (0 Earth, 1 Moon). */
	public final int getBody() {
		return body;
	}

	@Override
	public LocationController getController() {
		return locationController;
	}

	private boolean isAlive() {
		return !isFinishing() && !isDestroyed();
	}

	public final void showSettings() {
		// A fresh view on each call, so returning from the editor rebuilds the settings from
		// current state.
		settingsView = new WallpaperSettingsView(this, body, new SettingsCallback(this),
				new CancelAction(this, 0), new CancelAction(this, 1));
		setContentView(settingsView);
		refreshInsets();
	}

	/** The window insets listener pads the new screen_settings view once insets are sent again. */
	private void refreshInsets() {
		View content = findViewById(android.R.id.content);
		if (content != null) {
			content.requestApplyInsets();
		}
	}

	/** Opens the composition editor on the stored composition, else on the one the settings give. */
	public final void openEditor() {
		// Stops repeated taps from stacking editors and stops an editor opening while the activity
		// finishes.
		if (editor != null || isFinishing()) {
			return;
		}
		WallpaperComposition composition;
		// Both loads happen under the WallpaperPrefs class monitor, so code that locks the same
		// monitor sees the stored composition and its phase together.
		synchronized (WallpaperPrefs.class) {
			pa_2 stored = WallpaperPrefs.loadComposition(this, body);
			composition = stored != null
					? WallpaperPrefs.loadPhase(this, body, stored)
					: new WallpaperSettings(WallpaperSettings.valuesFor(this, body), body).composition;
		}
		editor = new CloudCache(this, body, composition, new ActionConsumer(this, 0), new CancelAction(this, 2));
		setContentView(editor);
		refreshInsets();
		// Later changes to this state come through onResume and onPause.
		editor.gesturesEnabled = resumed;
		editor.previewView.setResumed(resumed);
	}

	/** Closes the editor (if open) and shows the settings again. */
	public final void closeEditor() {
		CloudCache open = editor;
		if (open == null) {
			return;
		}
		// Cleared before close, so a nested call to closeEditor or goBack during close finds no
		// editor.
		editor = null;
		open.close();
		// No settings view is rebuilt for an activity that is going away.
		if (!isFinishing()) {
			showSettings();
		}
	}

	/** ActionConsumer kind 0 saved the composition. */
	public final void onCompositionApplied() {
		closeEditor();
	}

	public final void goBack() {
		if (editor != null) {
			closeEditor();
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		PermissionGate.attach(this);
		locationController.onResume();
		if (passAlertsController != null) {
			passAlertsController.refreshSwitch();
		}
		if (editor != null) {
			editor.gesturesEnabled = true;
			editor.previewView.setResumed(true);
		}
	}

	@Override
	protected void onPause() {
		// Cleared before super.onPause so the editor stops taking gestures first.
		resumed = false;
		if (editor != null) {
			editor.gesturesEnabled = false;
			editor.previewView.setResumed(false);
		}
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionGate.onPermissionResult(this, requestCode);
		// PermissionGate sees every result; only the notification request updates the pass alerts
		// switch.
		if (requestCode == NOTIFICATION_REQUEST) {
			PermissionGate.requesting = false;
			// An empty result, as for a cancelled request, counts as denied.
			boolean granted = grantResults != null && grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED;
			if (passAlertsController != null) {
				passAlertsController.applyResult(granted);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (passAlertsController != null) {
			passAlertsController.close();
		}
		locationController.destroyed = true;
		locationController.cancelRequest();
		// Closed like closeEditor, but without showing the settings again.
		if (editor != null) {
			CloudCache open = editor;
			editor = null;
			open.close();
		}
		if (Build.VERSION.SDK_INT >= 33 && backCallback != null) {
			getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
		}
		PermissionGate.detach(this);
		super.onDestroy();
	}
}
