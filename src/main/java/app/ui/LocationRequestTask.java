/*
 * Drives a OneShotLocationListener. Mode 0 first uses the freshest valid last-known location from
 * the enabled providers. Failing that, it arms a 10-second timeout and asks the network and GPS
 * providers for single updates. Other modes deliver null. The listener's deliver ignores repeat
 * calls, so whichever of the immediate result, an update or the timeout comes first is the only
 * one the callback sees.
 */
package app.ui;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;

import app.location.LocationProvider;

public final class LocationRequestTask implements Runnable {
	public final int mode;
	public final OneShotLocationListener listener;

	public LocationRequestTask(OneShotLocationListener listener, int mode) {
		this.mode = mode;
		this.listener = listener;
	}

	// Mode 0 looks up a location; any other mode acts as the timeout.
	@Override public void run() {
		switch (mode) {
			case 0:
			{
				OneShotLocationListener target = listener;
				LocationManager locationManager = target.locationManager;
				// An earlier delivery, for example by the timeout, has already finished this
				// request.
				if (target.done) break;
				if (locationManager == null) {
					target.deliver(null);
					break;
				}
				Location last = null;
				try {
					List<String> providers = locationManager.getProviders(true);
					for (String provider : providers) {
						try {
							Location x = locationManager.getLastKnownLocation(provider);
							if (!LocationProvider.isValid(x)) continue;
							// Elapsed-realtime timestamps share one monotonic clock, so the
							// largest is the newest fix whatever provider produced it.
							if (last == null || x.getElapsedRealtimeNanos() > last.getElapsedRealtimeNanos()) last = x;
						} catch (SecurityException permissionRemoved) {
						}
					}
				} catch (RuntimeException providerError) {
				}
				if (last != null) {
					target.deliver(last);
					break;
				}
				// The timeout is armed before any request, so an early answer still cancels it
				// through deliver.
				target.handler.postDelayed(target.timeoutTask, 10000L);
				String[] candidates = new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
				boolean requested = false;
				for (int i = 0; i < candidates.length; i++) {
					String provider = candidates[i];
					try {
						if (!locationManager.isProviderEnabled(provider)) continue;
						locationManager.requestSingleUpdate(provider, target, Looper.getMainLooper());
						requested = true;
					} catch (RuntimeException ignored) {
					}
				}
				// When no provider accepted a request, the caller gets null at once instead of
				// waiting 10 seconds.
				if (!requested) target.deliver(null);
				break;
			}
		default:
			listener.deliver(null);
			break;
		}
	}
}
