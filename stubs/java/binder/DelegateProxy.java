// Stand-in for the Google Maps SDK IMarkerDelegate proxy (renamed) binder.DelegateProxy (compile stand-in: called members only).
package binder;

import android.os.IBinder;

public class DelegateProxy extends remote.RemoteDelegateProxy implements MarkerDelegate {
    public DelegateProxy(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }
}
