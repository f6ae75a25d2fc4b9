/*
 * Two steps of a location permission request made through PermissionGate with request code 61534.
 * Kind 0 abandons the request. Other kinds ask the host activity for coarse and fine location.
 * Both steps do nothing once the gate is no longer PermissionGate.instance, so a replaced gate
 * cannot act on an old request.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;

import java.util.HashMap;

import compat.PermissionCompat;
import app.permission.PermissionGate;

public final class PermissionRequestTask implements Runnable {
	public final int kind;
	public final PermissionGate owner;
	public final Runnable action;

	public PermissionRequestTask(PermissionGate gate, Runnable fallback, int kind) {
		this.kind = kind;
		this.owner = gate;
		this.action = fallback;
	}

	@Override public void run() {
		switch (kind) {
			case 0: {
				PermissionGate gate = owner;
				Runnable fallback = action;
				Integer requestCode = 61534;
				// Abandoning clears the requesting flag, the pending action and the callback and
				// result stored under this code, then runs the fallback on the UI thread.
				if (PermissionGate.instance != gate) break;
				PermissionGate.requesting = false;
				gate.pendingAction = null;
				((HashMap) gate.pendingCallbacks).remove(requestCode);
				((HashMap) gate.pendingResults).remove(requestCode);
				Activity activity = (Activity) gate.host;
				activity.runOnUiThread(fallback);
				break;
			}

		default:
			{
				PermissionGate gate = owner;
				Runnable fallback = action;
				Integer requestCode = 61534;
				// A finishing or destroyed host cannot show the permission dialog, so the request
				// is skipped.
				if (PermissionGate.instance != gate || ((Activity) gate.host).isFinishing() || ((Activity) gate.host).isDestroyed()) break;
				gate.pendingAction = null;
				try {
					String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
					PermissionCompat.requestPermissions((Activity) gate.host, perms, requestCode);
				} catch (RuntimeException e) {
					// If the request itself throws, the fallback still runs, so the caller is
					// never left waiting.
					PermissionGate.runFallback(fallback);
				}
				break;
			}
		}
	}
}
