// Stand-in for the Google Maps SDK CameraPosition com.google.android.gms.maps.model.CameraPosition (compile stand-in: called members only).
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CameraPosition implements Parcelable {
    public static final Parcelable.Creator<CameraPosition> CREATOR = null;
    public final LatLng target;
    public final float zoom;

    /**
     * Tilt and bearing are dropped here, while the SDK class keeps both as fields.
     */
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
