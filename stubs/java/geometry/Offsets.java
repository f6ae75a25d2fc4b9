// Stand-in for the Jetpack Compose ui internal class (Offset helpers, renamed) geometry.Offsets (compile stand-in: called members only).
package geometry;

public final class Offsets {
    public static float x(long offset) {
        return 0.0F;
    }

    public static float y(long offset) {
        return 0.0F;
    }
}
