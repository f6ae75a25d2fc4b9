// Stand-in for the Play services SafeParcelReader.ParseException (renamed) safeparcel.ParcelParseException (compile stand-in: called members only).
package safeparcel;

import android.os.Parcel;

public class ParcelParseException extends RuntimeException {
    public ParcelParseException(String message, Parcel parcel) {
        super(message);
    }
}
