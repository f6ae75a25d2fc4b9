// Stand-in for the Jetpack Compose foundation internal class app.compose.gestures.ScrollEngine (compile stand-in: called members only).
package app.compose.gestures;

public class ScrollEngine {
    public int scrollSource;
    public foundation.OverscrollHandler overscroll;
    public Scrollable scrollable;
    public Object scrollBlock;
    public Object anchor;

    public long toOffset(float value) {
        return 0L;
    }

    public long reverseOffset(long offset) {
        return 0L;
    }

    public float toValue(long offset) {
        return 0.0F;
    }

    public float reverseValue(float value) {
        return 0.0F;
    }

    public static long dispatch(ScrollEngine engine, Object anchor, long delta, int source) {
        return 0L;
    }

    public static class Scrollable {
        public boolean canScrollForward() {
            return false;
        }

        public boolean canScrollBackward() {
            return false;
        }
    }
}
