// Stand-in for the Play services AppSet service proxy (renamed) e9.AppSetService (compile stand-in: called members only).
package e9;

import android.os.IBinder;

public class AppSetService {
    public IBinder remote;
}
