// Stand-in for the Play services location LocationResult com.google.android.gms.location.LocationResult (compile stand-in: called members only).
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public class LocationResult {
    public static List<Location> d_3;

    public LocationResult(List<Location> locations) {
    }
}
