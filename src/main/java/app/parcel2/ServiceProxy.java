/*
 * Thin binder proxy that only passes the binder, descriptor string and id to its superclass
 * constructor.
 */
package app.parcel2;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.l6_2;

public final class ServiceProxy extends l6_2 {
    public ServiceProxy(IBinder iBinder, String str, int id) {
        super(iBinder, str, id);
    }
}
