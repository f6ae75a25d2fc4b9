// Stand-in for the Jetpack Compose ui internal class (DelegatableNode helpers, renamed) app.node.NodeUtils (compile stand-in: called members only).
package app.node;

public final class NodeUtils {
    public static LayoutNode requireLayoutNode(Object node) {
        return null;
    }

    public static void traverseDescendants(Object node, kotlin.jvm.functions.Function1<Object, Object> block) {
    }

    public static void traverseAncestors(Object node, kotlin.jvm.functions.Function1<Object, Object> block) {
    }

    public static Object currentValueOf(Object node, Object key) {
        return null;
    }

    public static class LayoutNode {
        public app.platform.ViewConfiguration viewConfiguration;
    }
}
