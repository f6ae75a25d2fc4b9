// Stand-in for the Google Maps SDK CameraUpdate (renamed) misc.CameraMove (compile stand-in: called members only).
package misc;

import dynamic.IObjectWrapper;

public class CameraMove {
    public final IObjectWrapper a;

    public CameraMove(IObjectWrapper wrapper, int kind) {
        a = wrapper;
    }
}
