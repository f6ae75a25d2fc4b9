// Stand-in for the Jetpack Compose ui internal class (TreeSet of nodes, renamed) nodes.SortedNodes (compile stand-in: called members only).
package nodes;

public class SortedNodes {
    public boolean contains(Object node) {
        return false;
    }

    public boolean isEmpty() {
        return true;
    }
}
