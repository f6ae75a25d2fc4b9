// Stand-in for the Jetpack Compose ui internal class (AndroidContentCaptureManager, renamed) contentsync.TreeSyncer (compile stand-in: called members only).
package contentsync;

public class TreeSyncer {
    public NodeMap previousNodes;
    public Owner owner;
    public Object rootSnapshot;
    public boolean pending;

    public boolean needsSync() {
        return false;
    }

    public void syncNodes(Object root, Object snapshot) {
    }

    public void collectChanges(Object root, Object snapshot) {
    }

    public NodeMap snapshot() {
        return null;
    }

    public void emit(int id, String text) {
    }

    public static class NodeMap {
        public int[] keys;
        public Object[] values;
        public long[] metadata;

        /**
         * In this stub get always returns null and set stores nothing, unlike a real int-keyed
         * map, which returns the value stored under the key.
         */
        public Object get(int key) {
            return null;
        }

        public void set(int key, Object value) {
        }

        public void clear() {
        }
    }

    public static class Owner {
        public SemanticsOwner semanticsOwner;

        public void measureAndLayout(boolean sendPointerUpdate) {
        }
    }

    public static class SemanticsOwner {
        public Object root() {
            return null;
        }
    }
}
