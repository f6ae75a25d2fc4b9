// Stand-in for the Jetpack Compose ui-graphics class (graphicsLayer helpers, R8-renamed) androidx.compose.ui.graphics.a_2 (compile stand-in: called members only).
package androidx.compose.ui.graphics;

public final class a_2 {
    public static surface.ZoomState b(surface.ZoomState modifier, float a, float b, float alpha, float d, Object shape, boolean clip, int mask) {
        return null;
    }
}
