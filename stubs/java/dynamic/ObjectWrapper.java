// Stand-in for the Play services ObjectWrapper dynamic.ObjectWrapper (compile stand-in: called members only).
package dynamic;

import android.os.IBinder;

public class ObjectWrapper implements IObjectWrapper {
    public ObjectWrapper(Object value) {
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    public static IObjectWrapper asInterface(IBinder binder) {
        return null;
    }

    public static Object unwrap(IObjectWrapper wrapper) {
        return null;
    }
}
