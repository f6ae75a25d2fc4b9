// Stand-in for the AndroidX Fragment FragmentState (merged under an app name) app.parcel.ParcelItem (compile stand-in: called members only).
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelItem {
    public static final Parcelable.Creator<ParcelItem> CREATOR = null;

    public ParcelItem(Parcel parcel) {
    }
}
