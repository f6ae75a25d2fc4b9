// Stand-in for the Firebase Crashlytics CrashlyticsController (renamed) crash.CrashController (compile stand-in: called members only).
package crash;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.FilenameFilter;
import java.util.concurrent.Executor;

/**
 * In this stub every field starts null and nothing sets them; Crashlytics fills them when building
 * its controller.
 */
public class CrashController {
    public static FilenameFilter reportFilter;
    public Arbiter collectionArbiter;
    public Worker backgroundWorker;
    public storage.FileStore fileStore;
    public Coordinator reportingCoordinator;
    public TaskCompletionSource unsentReportsHandled;

    public static class Arbiter {
        public Object dataCollectionTask;
    }

    public static class Worker {
        public Executor executor;
    }

    public static class Coordinator {
        public Object store;
    }
}
