// Stand-in for the Jetpack Compose lazy-grid internal class grid.Line (compile stand-in: called members only).
package grid;

public class Line {
    public Line(int index, Segment[] items, Object spans, java.util.List segments, int spacing) {
    }
}
