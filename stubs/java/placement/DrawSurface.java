// Stand-in for the Jetpack Compose ui internal class (Placeable, renamed) placement.DrawSurface (compile stand-in: called members only).
package placement;

public class DrawSurface {
    public static void drawAt(DrawSurface surface, DrawScope scope, long position) {
    }

    public static void prepare(DrawSurface surface, DrawScope scope) {
    }
}
