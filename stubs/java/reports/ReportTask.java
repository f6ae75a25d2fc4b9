// Stand-in for the Firebase Crashlytics report send continuation (renamed) reports.ReportTask (compile stand-in: called members only).
package reports;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public class ReportTask implements SuccessContinuation {
    public ReportTask(Object owner, int kind) {
    }

    @Override
    public Task then(Object result) {
        return null;
    }
}
