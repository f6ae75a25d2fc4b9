// Stand-in for the Google Maps SDK marker delegate proxy (renamed) remote.RemoteDelegateProxy (compile stand-in: called members only).
package remote;

import android.os.IBinder;

public class RemoteDelegateProxy extends com.google.android.gms.internal.measurement.l6_2 implements RemoteDelegate {
    public RemoteDelegateProxy(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }
}
