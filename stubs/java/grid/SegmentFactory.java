// Stand-in for the Jetpack Compose lazy-grid internal class grid.SegmentFactory (compile stand-in: called members only).
package grid;

public class SegmentFactory {
    public Segment create(int index, long constraints, int offset, int span, int spacing) {
        return null;
    }
}
