// Stand-in for the Play services AppSet result callback binder (renamed) e9.AppSetCallback (compile stand-in: called members only).
package e9;

import android.os.Binder;

import com.google.android.gms.tasks.TaskCompletionSource;

public class AppSetCallback extends Binder {
    public AppSetCallback(TaskCompletionSource source) {
    }
}
