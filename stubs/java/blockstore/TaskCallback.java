// Stand-in for the Play services Block Store callback binder (renamed) blockstore.TaskCallback (compile stand-in: called members only).
package blockstore;

import android.os.Binder;

import com.google.android.gms.tasks.TaskCompletionSource;

public class TaskCallback extends Binder {
    public TaskCallback(int kind, TaskCompletionSource source) {
    }
}
