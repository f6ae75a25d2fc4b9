// Stand-in for the Jetpack Compose ui internal class (SemanticsNodeCopy, renamed) hosting.NodeSnapshot (compile stand-in: called members only).
package hosting;

public class NodeSnapshot {
    public NodeEntry.Config config;

    public NodeSnapshot(Object node, Object snapshot) {
    }
}
