// Stand-in for the Firebase Crashlytics Logger (renamed) logging.Logger (compile stand-in: called members only).
package logging;

public class Logger {
    public static Logger instance = new Logger();

    public void debug(String message) {
    }

    public void warn(Throwable error, String message) {
    }
}
