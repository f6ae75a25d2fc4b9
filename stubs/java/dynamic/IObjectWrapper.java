// Stand-in for the Play services IObjectWrapper dynamic.IObjectWrapper (compile stand-in: called members only).
package dynamic;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}
