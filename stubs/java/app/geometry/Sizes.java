// Stand-in for the Jetpack Compose ui internal class (Size helpers, renamed) app.geometry.Sizes (compile stand-in: called members only).
package app.geometry;

public final class Sizes {
    public static float width(long size) {
        return 0.0F;
    }

    public static float height(long size) {
        return 0.0F;
    }
}
