// Stand-in for the AndroidX Fragment LaunchedFragmentInfo (merged under an app name) app.parcel.ParcelTag (compile stand-in: called members only).
package app.parcel;

import android.os.Parcelable;

public class ParcelTag {
    public static final Parcelable.Creator<ParcelTag> CREATOR = null;
    public String category;
    public int order;
    public String who;
}
