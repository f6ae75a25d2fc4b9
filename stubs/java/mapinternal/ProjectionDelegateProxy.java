// Stand-in for the Google Maps SDK IProjectionDelegate proxy (renamed) mapinternal.ProjectionDelegateProxy (compile stand-in: called members only).
package mapinternal;

import android.os.IBinder;

public class ProjectionDelegateProxy extends com.google.android.gms.internal.measurement.l6_2 {
    public ProjectionDelegateProxy(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }
}
