// Stand-in for the Play services DynamiteModule SelectionResult (renamed) c9.VersionResult (compile stand-in: called members only).
package c9;

public class VersionResult {
    public int localVersion;
    public int remoteVersion;
    public int selection;
}
