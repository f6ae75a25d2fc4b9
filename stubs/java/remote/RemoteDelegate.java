// Stand-in for the Google Maps SDK marker delegate interface (renamed) remote.RemoteDelegate (compile stand-in: called members only).
package remote;

import android.os.IInterface;

public interface RemoteDelegate extends IInterface {
}
