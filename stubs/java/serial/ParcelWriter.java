// Stand-in for the Play services SafeParcelWriter (renamed) serial.ParcelWriter (compile stand-in: called members only).
package serial;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every method writes nothing to the parcel and beginObject returns 0, unlike the Play services
 * writer.
 */
public final class ParcelWriter {
    public static int beginObject(Parcel parcel, int header) {
        return 0;
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
    }

    public static void writeString(Parcel parcel, int id, String value) {
    }

    public static void writeBinder(Parcel parcel, int id, IBinder value) {
    }

    public static void finishObject(Parcel parcel, int start) {
    }
}
