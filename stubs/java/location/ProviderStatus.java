// Stand-in for the Play services location NetworkLocationStatus (renamed) location.ProviderStatus (compile stand-in: called members only).
package location;

import android.os.Parcel;
import android.os.Parcelable;

public class ProviderStatus implements Parcelable {
    public static final Parcelable.Creator<ProviderStatus> CREATOR = null;

    public ProviderStatus(int cellStatus, int wifiStatus, long elapsedRealtimeNs, long systemTimeNs) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
