/*
 * Delivers a one-shot location answer to the onboarding flow for kind 1, or to the pass-alerts
 * controller for any other kind, and drops it when the owner's current requestId has moved on.
 */
package app.dispatch;

import android.location.Location;

import app.location.LocationProvider;
import app.ui.OnLocationUpdateListener;
import app.ui.OnboardingFlow;
import app.ui.PassAlertsController;
import app.util.AppHelpers;

/**
 * The answer to one location request, bound to the request id it was made for; answers to older
 * requests are dropped. Kind 1: onboarding flow. Kind 2: pass-alerts switch of the wallpaper
 * settings.
 */
public final class LocationRequestCallback implements OnLocationUpdateListener {
    public final Object owner;
    public final long requestId;
    public final int kind;

    public LocationRequestCallback(Object owner, long requestId, int kind) {
        this.owner = owner;
        this.requestId = requestId;
        this.kind = kind;
    }

    @Override
    public void onLocationUpdate(Location location) {
        switch (kind) {
            case 1: {
                OnboardingFlow flow = (OnboardingFlow) owner;
                if (requestId == flow.requestId) flow.onLocation(location);
                break;
            }
            default: {
                PassAlertsController controller = (PassAlertsController) owner;
                // A closed controller or a newer request makes this answer stale, so nothing
                // changes.
                if (requestId != controller.requestId || controller.closed) return;
                // Clearing pending and the listener first marks the request answered before either
                // outcome runs.
                controller.pending = false;
                controller.locationListener = null;
                if (LocationProvider.isValid(location)) {
                    // A usable fix is saved as the observer location before notification
                    // permission is asked; a null or out-of-range fix reports a false result
                    // instead.
                    AppHelpers.saveObserverLocation(controller.activity, location.getLatitude(), location.getLongitude());
                    controller.requestNotificationPermission();
                } else {
                    controller.applyResult(false);
                }
                break;
            }
        }
    }
}
