// Stand-in for the Jetpack Compose lazy-grid internal class grid.Segment (compile stand-in: called members only).
package grid;

public class Segment {
}
