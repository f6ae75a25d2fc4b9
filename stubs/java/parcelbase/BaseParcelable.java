// Stand-in for the Play services AbstractSafeParcelable (renamed) parcelbase.BaseParcelable (compile stand-in: called members only).
package parcelbase;

import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
