// Stand-in for the Firebase Crashlytics session settings (R8-renamed) q6.ApiVersion (compile stand-in: called members only).
package q6;

public class ApiVersion {
    public ApiVersion(int maxCustomExceptionEvents, int kind) {
    }
}
