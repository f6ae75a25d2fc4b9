// Stand-in for the Jetpack Compose ui internal class (Rect, renamed) geometry.Rect (compile stand-in: called members only).
package geometry;

public class Rect {
    public Rect intersect(Rect other) {
        return null;
    }
}
