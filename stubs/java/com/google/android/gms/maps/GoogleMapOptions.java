// Stand-in for the Google Maps SDK GoogleMapOptions com.google.android.gms.maps.GoogleMapOptions (compile stand-in: called members only).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * The constructor ignores its argument; fields keep Java defaults here.
 */
public class GoogleMapOptions {
    public Boolean c;
    public Boolean d_3;
    public int e;
    public CameraPosition f;
    public Boolean g;
    public Boolean h;
    public Boolean i;
    public Boolean j;
    public Boolean k;
    public Boolean l;
    public Boolean m;
    public Boolean n;
    public Boolean o;
    public Float p;
    public Float q;
    public LatLngBounds r;
    public Boolean s;
    public Integer t;
    public String u;
    public int v;

    public GoogleMapOptions(int kind) {
    }
}
