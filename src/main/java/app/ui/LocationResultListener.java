/*
 * Handles the result of one location request made by a LocationController. A result is ignored
 * when its request id is no longer the controller's requestCount or the controller is inactive.
 * Otherwise the controller's active listener is cleared, a valid location is stored through
 * Callback2, and the coordinates or an unavailable toast are shown when showMessage is set. The
 * controller's switch is then refreshed.
 */
package app.ui;

import android.app.Activity;
import android.location.Location;

import app.location.LocationProvider;
import com.deluxeware.earthmoon.wp.R;
import app.settings.Callback2;
import app.util.AppHelpers;

public final class LocationResultListener implements OnLocationUpdateListener {
    public final LocationController owner;
    public final long requestId;
    public final boolean showMessage;

    public LocationResultListener(LocationController locationController, long j, boolean z) {
        this.owner = locationController;
        this.requestId = j;
        this.showMessage = z;
    }

    @Override
    public final void onLocationUpdate(Location location) {
        Activity activity = this.owner.activity;
        LocationController locationController = this.owner;
        // Any listener whose id differs from the current requestCount is stale, so only the latest
        // request's result is applied.
        if (this.requestId != locationController.requestCount || !locationController.isActive()) {
            return;
        }
        locationController.activeListener = null;
        // The location is stored whether or not showMessage is set; the flag only controls what
        // the user sees.
        if (LocationProvider.isValid(location)) {
            Callback2.updateLocation(activity, location);
            if (this.showMessage) {
                AppHelpers.showCoordinates(activity, location.getLatitude(), location.getLongitude());
            }
        } else if (this.showMessage) {
            locationController.showToast(R.string.location_unavailable);
        }
        locationController.refreshSwitch();
    }
}
