// Stand-in for the Play services AppSet request parcelable com.google.android.gms.appset.zza (compile stand-in: called members only).
package com.google.android.gms.appset;

import android.os.Parcel;
import android.os.Parcelable;

public class zza implements Parcelable {
    public zza(String first, String second) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
