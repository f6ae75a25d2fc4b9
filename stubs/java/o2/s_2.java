// Stand-in for the Jetpack Compose ui internal class (R8-renamed) o2.s_2 (compile stand-in: called members only).
package o2;

public final class s_2 {
    public static void e(u_2 scope, Object value) {
    }
}
