// Stand-in for the kotlinx.collections.immutable internal class nodes.NodeSentinel (compile stand-in: called members only).
package nodes;

public final class NodeSentinel {
    public static final NodeSentinel INSTANCE = new NodeSentinel();
}
