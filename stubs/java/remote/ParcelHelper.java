// Stand-in for the Play services parcel helper (renamed) remote.ParcelHelper (compile stand-in: called members only).
package remote;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelHelper {
    public static int marker;

    public static void writeInterface(Parcel parcel, IInterface value) {
    }
}
