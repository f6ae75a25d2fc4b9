// Stand-in for the AndroidX Fragment BackStackRecordState (merged under an app name) app.parcel.ParcelEvent (compile stand-in: called members only).
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelEvent {
    public static final Parcelable.Creator<ParcelEvent> CREATOR = null;

    public ParcelEvent(Parcel parcel) {
    }
}
