// Stand-in for the Firebase Crashlytics metadata file manager (renamed) persist.MetadataWriter (compile stand-in: called members only).
package persist;

import java.util.List;
import java.util.Map;

public class MetadataWriter {
    public void writeString(String sessionId, String value) {
    }

    public void writeMap(String sessionId, Map values, boolean internal) {
    }

    public void writeList(String sessionId, List values) {
    }
}
