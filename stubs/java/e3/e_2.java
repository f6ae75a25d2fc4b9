// Stand-in for the Jetpack Compose ui internal class (R8-renamed) (Dp) e3.e_2 (compile stand-in: called members only).
package e3;

public final class e_2 {
    public static boolean a(float a, float b) {
        return false;
    }
}
