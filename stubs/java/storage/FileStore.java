// Stand-in for the Firebase Crashlytics FileStore (renamed) storage.FileStore (compile stand-in: called members only).
package storage;

import java.util.List;

public class FileStore {
    public Object reportsDir;

    public static List asList(Object[] items) {
        return null;
    }
}
