// Stand-in for the Jetpack Compose runtime internal class (SnapshotKt, renamed) snapshots.SnapshotKernel (compile stand-in: called members only).
package snapshots;

public final class SnapshotKernel {
    public static final Object lock = new Object();
    public static final java.util.concurrent.atomic.AtomicReference<Object> globalSnapshot = new java.util.concurrent.atomic.AtomicReference<>();

    public static void advanceGlobalSnapshot() {
    }
}
