// Stand-in for the Play services Block Store bytes entry (renamed) blockstore.BytesEntry (compile stand-in: called members only).
package blockstore;

import android.os.Parcel;
import android.os.Parcelable;

public class BytesEntry implements Parcelable {
    public static final Parcelable.Creator<BytesEntry> CREATOR = null;

    public BytesEntry(String key, byte[] bytes) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
