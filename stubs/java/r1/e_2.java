// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (DrawScope) r1.e_2 (compile stand-in: called members only).
package r1;

public class e_2 {
    public long c() {
        return 0L;
    }

    public long f0() {
        return 0L;
    }

    public static void C(e_2 scope, long color, long size, int mask) {
    }

    public static void M(e_2 scope, Object path, Object brush, float alpha, Object style, int mask) {
    }
}
