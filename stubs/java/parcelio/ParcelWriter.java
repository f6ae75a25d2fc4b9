// Stand-in for the Play services SafeParcelWriter (renamed) parcelio.ParcelWriter (compile stand-in: called members only).
package parcelio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Nothing is written to the parcel here, while SafeParcelWriter writes each header and field into
 * it.
 */
public final class ParcelWriter {
    public static int beginObjectHeader(Parcel parcel, int header) {
        return 0;
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
    }

    public static void writeStringList(Parcel parcel, int id, List<String> value) {
    }

    public static void writeString(Parcel parcel, int id, String value) {
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
    }
}
