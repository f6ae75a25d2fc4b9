// Stand-in for the Firebase Crashlytics session settings (renamed) crash.SessionSettings (compile stand-in: called members only).
package crash;

public class SessionSettings {
    public SessionSettings(int maxCustomExceptionEvents, int kind) {
    }
}
