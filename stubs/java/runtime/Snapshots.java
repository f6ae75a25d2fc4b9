// Stand-in for the Jetpack Compose runtime internal class (snapshotFlow, renamed) runtime.Snapshots (compile stand-in: called members only).
package runtime;

public final class Snapshots {
    public static flow.Flow snapshotFlow(Object reader) {
        return null;
    }
}
