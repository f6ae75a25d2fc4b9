// Stand-in for the Jetpack Compose runtime internal class snapshots.GlobalSnapshot (compile stand-in: called members only).
package snapshots;

public class GlobalSnapshot {
    public java.util.Set<Object> modified;
}
