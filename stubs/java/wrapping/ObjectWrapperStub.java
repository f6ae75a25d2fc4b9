// Stand-in for the Play services IObjectWrapper.Stub (renamed) wrapping.ObjectWrapperStub (compile stand-in: called members only).
package wrapping;

import android.os.IBinder;

import dynamic.IObjectWrapper;

public final class ObjectWrapperStub {
    public static IObjectWrapper asInterface(IBinder binder) {
        return null;
    }
}
