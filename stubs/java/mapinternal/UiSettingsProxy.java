// Stand-in for the Google Maps SDK IUiSettingsDelegate proxy (renamed) mapinternal.UiSettingsProxy (compile stand-in: called members only).
package mapinternal;

import android.os.IBinder;

public class UiSettingsProxy extends com.google.android.gms.internal.measurement.l6_2 {
    public UiSettingsProxy(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }
}
