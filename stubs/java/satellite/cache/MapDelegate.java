// Stand-in for the Google Maps SDK IGoogleMapDelegate proxy (renamed) satellite.cache.MapDelegate (compile stand-in: called members only).
package satellite.cache;

import android.os.IBinder;

public class MapDelegate extends com.google.android.gms.internal.measurement.l6_2 {
    public MapDelegate(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }
}
