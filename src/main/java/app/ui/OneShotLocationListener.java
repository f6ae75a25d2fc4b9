/*
 * Location listener that passes exactly one result, possibly null, to its callback. The done flag
 * guards deliver, so the first of an update, an immediate lookup by LocationRequestTask or the
 * timeout task wins. deliver then cancels the timeout and unregisters from the location manager
 * before calling back. The handler runs on the main looper.
 */
package app.ui;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.location.LocationProvider;

public final class OneShotLocationListener implements LocationListener {
	public final LocationManager locationManager;
	public final Handler handler;
	public final LocationRequestTask timeoutTask;
	public final OnLocationUpdateListener callback;
	public boolean done;

	public OneShotLocationListener(LocationManager locationManager, OnLocationUpdateListener callback) {
		this.handler = new Handler(Looper.getMainLooper());
		// Mode 1 of the task delivers null, which is how the 10-second timeout ends the wait.
		this.timeoutTask = new LocationRequestTask(this, 1);
		this.locationManager = locationManager;
		this.callback = callback;
	}

	@Override public void onLocationChanged(Location location) {
		// Invalid fixes are ignored, so the listener keeps waiting for a later update or the
		// timeout.
		if (!LocationProvider.isValid(location)) return;
		deliver(location);
	}

	@Override public void onProviderDisabled(String provider) {
	}

	@Override public void onProviderEnabled(String provider) {
	}

	@Override public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public final void deliver(Location location) {
		if (done) return;
		// The flag is set before any cleanup or callback, so a reentrant or late call returns at
		// once.
		done = true;
		handler.removeCallbacks(timeoutTask);
		if (locationManager != null) {
			try {
				locationManager.removeUpdates(this);
			} catch (RuntimeException ignored) {
			}
		}
		callback.onLocationUpdate(location);
	}
}
