// Stand-in for the Jetpack Compose foundation internal class (R8-renamed) androidx.compose.foundation.gestures.a_2 (compile stand-in: called members only).
package androidx.compose.foundation.gestures;

public final class a_2 {
    public static Object b;
}
