// Stand-in for the Firebase analytics-connector blocked-event set (renamed) logging.EventLogger (compile stand-in: called members only).
package logging;

public class EventLogger {
    public boolean contains(Object value) {
        return false;
    }
}
