// Stand-in for the Jetpack Compose runtime internal class platform.GlobalSnapshotState (compile stand-in: called members only).
package platform;

public final class GlobalSnapshotState {
    public static final java.util.concurrent.atomic.AtomicBoolean scheduled = new java.util.concurrent.atomic.AtomicBoolean();
}
