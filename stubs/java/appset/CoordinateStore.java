// Stand-in for a renamed Play services internal merged class (AppSet id store and a curve point) appset.CoordinateStore (compile stand-in: called members only).
package appset;

import android.content.Context;

public class CoordinateStore {
    public static CoordinateStore instance;
    public Object x;
    public Object y;
    public Object z;

    public CoordinateStore(Context context) {
    }

    public CoordinateStore(int size) {
    }
}
