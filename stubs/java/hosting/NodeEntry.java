// Stand-in for the Jetpack Compose ui internal class (SemanticsNodeWithAdjustedBounds, renamed) hosting.NodeEntry (compile stand-in: called members only).
package hosting;

public class NodeEntry {
    public Node node;

    public static class Node {
        public int id;
        public Config config;
    }

    public static class Config implements Iterable<java.util.Map.Entry<Object, Object>> {
        public java.util.Map<Object, Object> props;

        public java.util.Iterator<java.util.Map.Entry<Object, Object>> iterator() {
            return null;
        }
    }
}
