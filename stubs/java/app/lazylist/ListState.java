// Stand-in for the Jetpack Compose foundation LazyListState (renamed) app.lazylist.ListState (compile stand-in: called members only).
package app.lazylist;

public class ListState {
    public ScrollPosition scrollPosition;
    public ChangeTracker changeTracker;
    public Remeasurement remeasurement;

    public static class IntState {
        public int intValue;
    }

    public static class ScrollPosition {
        public IntState index;
        public IntState offset;
        public Object lastKnownKey;

        public void requestPosition(int index, int offset) {
        }
    }

    public static class ChangeTracker {
        public void reset() {
        }
    }

    public static class Remeasurement {
        public void remeasure() {
        }
    }
}
