// Stand-in for the AndroidX Fragment BackStackState (merged under an app name) app.parcel.ParcelBundle (compile stand-in: called members only).
package app.parcel;

import android.os.Parcel;

public class ParcelBundle {
    public ParcelBundle(Parcel parcel) {
    }
}
