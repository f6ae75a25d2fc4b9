// Stand-in for the AndroidX VersionedParcelable ParcelImpl androidx.versionedparcelable.ParcelImpl (compile stand-in: called members only).
package androidx.versionedparcelable;

import android.os.Parcel;

public class ParcelImpl {
    public ParcelImpl(Parcel parcel) {
    }
}
