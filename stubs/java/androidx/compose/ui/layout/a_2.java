// Stand-in for the Jetpack Compose ui internal class (layoutId helpers, R8-renamed) androidx.compose.ui.layout.a_2 (compile stand-in: called members only).
package androidx.compose.ui.layout;

public final class a_2 {
    public static Object a(Object measurable) {
        return null;
    }
}
