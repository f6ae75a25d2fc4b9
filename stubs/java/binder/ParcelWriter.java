// Stand-in for the Play services parcel writer helper (renamed) binder.ParcelWriter (compile stand-in: called members only).
package binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {
    public static void writeParcelable(Parcel parcel, Parcelable value) {
    }

    public static void writeBinder(Parcel parcel, IBinder value) {
        parcel.writeStrongBinder(value);
    }
}
