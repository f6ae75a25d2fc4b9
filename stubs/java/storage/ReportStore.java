// Stand-in for the Firebase Crashlytics CrashlyticsReportPersistence (renamed) storage.ReportStore (compile stand-in: called members only).
package storage;

import java.util.List;

public class ReportStore {
    public Files files;

    public static void deleteAll(List files) {
    }

    public static class Files {
        public Object priorityDir;
        public Object nativeDir;
        public Object sessionsDir;
    }
}
