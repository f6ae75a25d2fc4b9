// Stand-in for the Play services ConnectionResult (renamed) connection.ConnectionStatus (compile stand-in: called members only).
package connection;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectionStatus implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
