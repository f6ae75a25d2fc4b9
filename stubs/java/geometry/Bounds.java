// Stand-in for the Jetpack Compose ui internal class (Rect, renamed) geometry.Bounds (compile stand-in: called members only).
package geometry;

public class Bounds {
}
