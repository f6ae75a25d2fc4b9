// Stand-in for the Firebase Crashlytics settings controller (renamed) cloud.CloudSource (compile stand-in: called members only).
package cloud;

public class CloudSource {
}
