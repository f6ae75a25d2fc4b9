// Stand-in for the Play services parcel helper (renamed) parcels.ParcelHelper (compile stand-in: called members only).
package parcels;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    public static int initToken;

    public static void writeParcelable(Parcel parcel, Parcelable value) {
    }

    public static void writeStrongInterface(Parcel parcel, IInterface value) {
    }
}
