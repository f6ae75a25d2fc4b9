// Stand-in for the Jetpack Compose ui internal class (NodeCoordinator, renamed) nodes.LayoutCoordinator (compile stand-in: called members only).
package nodes;

public class LayoutCoordinator {
    public long measuredSize;

    public boolean isPlaced() {
        return false;
    }

    public long toWindowPosition(long offset) {
        return 0L;
    }
}
