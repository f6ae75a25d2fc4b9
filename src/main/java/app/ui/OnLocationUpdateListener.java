/*
 * Single-method callback that takes a Location, usable as a lambda.
 */
package app.ui;

import android.location.Location;

public interface OnLocationUpdateListener {
	void onLocationUpdate(Location location);
}
