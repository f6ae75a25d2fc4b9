// Stand-in for the Play services AbstractSafeParcelable (renamed) parcelable.ParcelableBase (compile stand-in: called members only).
package parcelable;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
