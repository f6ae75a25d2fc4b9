// Stand-in for the Play services location LocationRequest com.google.android.gms.location.LocationRequest (compile stand-in: called members only).
package com.google.android.gms.location;

public class LocationRequest {
    public int c;
    public long d_3;
    public long e;
    public boolean f;
    public long g;
    public int h;
    public float i;
    public long j;
    public boolean k;

    public LocationRequest(int kind) {
    }
}
