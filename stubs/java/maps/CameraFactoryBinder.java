// Stand-in for the Google Maps SDK ICameraUpdateFactoryDelegate proxy (renamed) maps.CameraFactoryBinder (compile stand-in: called members only).
package maps;

import android.os.IBinder;

public class CameraFactoryBinder extends com.google.android.gms.internal.measurement.l6_2 {
    public CameraFactoryBinder(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }
}
