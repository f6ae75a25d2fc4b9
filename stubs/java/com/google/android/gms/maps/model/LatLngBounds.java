// Stand-in for the Google Maps SDK LatLngBounds com.google.android.gms.maps.model.LatLngBounds (compile stand-in: called members only).
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLngBounds implements Parcelable {
    public static final Parcelable.Creator<LatLngBounds> CREATOR = null;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
