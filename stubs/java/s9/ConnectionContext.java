// Stand-in for the Firebase Crashlytics current-time provider (R8-renamed) s9.ConnectionContext (compile stand-in: called members only).
package s9;

public class ConnectionContext {
}
