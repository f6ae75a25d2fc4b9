// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (CanvasDrawScope) r1.b_2 (compile stand-in: called members only).
package r1;

public class b_2 extends e_2 {
    public DrawContext d_3;
    public DrawParams c_2;

    public static class DrawContext {
        public Object d_3;

        public long v() {
            return 0L;
        }

        public p1.t0_2.Canvas q() {
            return null;
        }

        public void M(long size) {
        }
    }

    public static class DrawParams {
        public Object a;
        public Object b;
        public Object c;
        public Object d;
    }
}
