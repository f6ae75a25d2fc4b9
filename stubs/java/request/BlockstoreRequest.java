// Stand-in for the Play services Block Store request parcelable (renamed) request.BlockstoreRequest (compile stand-in: called members only).
package request;

import android.os.Parcel;

public class BlockstoreRequest {
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
