// Stand-in for a renamed AndroidX view saved state holding one flag viewstate.BooleanState (compile stand-in: called members only).
package viewstate;

import android.os.Parcel;

public class BooleanState {
    public boolean flag;

    public BooleanState(Parcel parcel) {
    }
}
