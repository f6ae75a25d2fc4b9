// Stand-in for the Jetpack Compose ui internal class (DelegatableNode helpers, renamed) node.Nodes (compile stand-in: called members only).
package node;

public final class Nodes {
    public static LayoutNode requireLayoutNode(Object node) {
        return null;
    }

    public static void invalidateDraw(Object node) {
    }

    public static class LayoutNode {
        public Object viewConfiguration;
    }
}
