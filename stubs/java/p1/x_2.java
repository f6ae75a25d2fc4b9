// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (Color) p1.x_2 (compile stand-in: called members only).
package p1;

public class x_2 {
    public static long b;

    public x_2(long value) {
    }

    public static long a(long color, q1.c space) {
        return 0L;
    }
}
