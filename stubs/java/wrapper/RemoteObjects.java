// Stand-in for the Play services ObjectWrapper helper (renamed) wrapper.RemoteObjects (compile stand-in: called members only).
package wrapper;

import android.os.IBinder;

public final class RemoteObjects {
    public static Object fromBinder(IBinder binder) {
        return null;
    }

    public static Object unwrap(Object wrapper) {
        return null;
    }
}
