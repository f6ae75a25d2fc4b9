// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (Path helpers) p1.r0_2 (compile stand-in: called members only).
package p1;

public final class r0_2 {
    public static void a(Object path, Object rect) {
    }

    public static void b(Object path, Object roundRect) {
    }
}
