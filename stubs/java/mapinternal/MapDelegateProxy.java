// Stand-in for the Google Maps SDK IGoogleMapDelegate proxy (renamed) mapinternal.MapDelegateProxy (compile stand-in: called members only).
package mapinternal;

import android.os.IBinder;

public class MapDelegateProxy extends com.google.android.gms.internal.measurement.l6_2 {
    public MapDelegateProxy(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }
}
