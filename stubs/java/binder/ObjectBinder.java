// Stand-in for the Play services ObjectWrapper binder (renamed) binder.ObjectBinder (compile stand-in: called members only).
package binder;

import android.os.Binder;

public class ObjectBinder extends Binder {
    public ObjectBinder(Object value) {
    }
}
