// Stand-in for the Jetpack Compose ui DepthSortedSet (renamed) nodes.NodeSet (compile stand-in: called members only).
package nodes;

public class NodeSet {
    public Object sorted;

    public NodeSet(int kind) {
    }

    public void add(Node node) {
    }
}
