// Stand-in for the Jetpack Compose lazy-grid internal class grid.SegmentSize (compile stand-in: called members only).
package grid;

public class SegmentSize {
    public long span;
}
