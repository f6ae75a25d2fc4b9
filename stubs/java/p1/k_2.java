// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (Path) p1.k_2 (compile stand-in: called members only).
package p1;

public class k_2 {
    public Bounds c() {
        return null;
    }

    public void f() {
    }

    public void e(k_2 first, Object second, int op) {
    }

    public static class Bounds {
        public float a;
        public float b;

        public float c() {
            return 0.0F;
        }

        public float d() {
            return 0.0F;
        }
    }
}
