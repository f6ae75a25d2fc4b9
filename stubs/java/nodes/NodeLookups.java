// Stand-in for the Jetpack Compose ui internal class (DelegatableNode helpers, renamed) nodes.NodeLookups (compile stand-in: called members only).
package nodes;

public final class NodeLookups {
    public static Object requireCoordinates(Object node) {
        return null;
    }

    public static Object currentValueOf(Object node, Object key) {
        return null;
    }

    public static LayoutNode requireLayoutNode(Object node) {
        return null;
    }

    public static class LayoutNode {
        public NodeChain nodeChain;
    }

    public static class NodeChain {
        public Object outer;
    }
}
