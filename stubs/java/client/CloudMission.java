// Stand-in for a renamed Play services parcelable (ResolveAccountResponse) client.CloudMission (compile stand-in: called members only).
package client;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudMission implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
