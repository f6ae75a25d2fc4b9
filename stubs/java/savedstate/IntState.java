// Stand-in for a renamed AndroidX view saved state holding one int savedstate.IntState (compile stand-in: called members only).
package savedstate;

import android.os.Parcel;

public class IntState {
    public int value;

    public IntState(Parcel parcel) {
    }
}
