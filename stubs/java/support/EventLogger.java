// Stand-in for the Firebase Crashlytics analytics event logger (renamed) support.EventLogger (compile stand-in: called members only).
package support;

public interface EventLogger extends analytics.EventListener {
}
