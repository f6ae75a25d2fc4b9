// Stand-in for the Play services location LocationAvailability com.google.android.gms.location.LocationAvailability (compile stand-in: called members only).
package com.google.android.gms.location;

import location.ProviderStatus;

public class LocationAvailability {
    public int c;
    public int d_3;
    public long e;
    public int f;
    public ProviderStatus[] g;
}
