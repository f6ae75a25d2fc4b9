// Stand-in for the Google Maps SDK BitmapDescriptor (renamed) descriptor.RemoteDescriptor (compile stand-in: called members only).
package descriptor;

import android.os.IInterface;

public class RemoteDescriptor {
    public IInterface remote;
}
