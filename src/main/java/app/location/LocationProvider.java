package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.ui.LocationRequestTask;
import app.ui.OnLocationUpdateListener;
import app.ui.OneShotLocationListener;

/** Starts one-shot location fixes and tells usable fixes from unusable ones. */
public final class LocationProvider {
    private LocationProvider() {
    }

    /** A fix with finite coordinates inside the latitude and longitude ranges. */
    public static boolean isValid(Location location) {
        if (location == null) return false;
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        return !Double.isNaN(lat) && !Double.isNaN(lon) && lat >= -90.0 && lat <= 90.0 && lon >= -180.0 && lon <= 180.0;
    }

    /**
     * Starts a one-shot fix; the answer (a fix, or null after the timeout or without a provider)
     * reaches the sink later on the main thread, never inside this call.
     */
    public static OneShotLocationListener requestUpdate(Context context, OnLocationUpdateListener sink) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        OneShotLocationListener listener = new OneShotLocationListener(manager, sink);
        listener.handler.post(new LocationRequestTask(listener, 0));
        return listener;
    }
}
