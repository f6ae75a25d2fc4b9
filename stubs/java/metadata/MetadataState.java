// Stand-in for the Firebase Crashlytics user metadata (renamed) metadata.MetadataState (compile stand-in: called members only).
package metadata;

public class MetadataState {
    public Object writer;
    public Object latestRef;
}
