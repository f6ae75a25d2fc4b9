// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (ReusableGraphicsLayerScope) p1.w0_2 (compile stand-in: called members only).
package p1;

/**
 * Each setter here discards its value, while Compose's reusable layer scope stores it.
 */
public class w0_2 implements h0_2 {
    public Density t;
    public int c;
    public float o;

    public void w(float v) {
    }

    public void y(Object v) {
    }

    public void h(Object v) {
    }

    public void d(Object v) {
    }

    public void z(Object v) {
    }

    public void s(float v) {
    }

    public void v(float v) {
    }

    public void b(float v) {
    }

    public void D(float v) {
    }

    public void E(float v) {
    }

    public void n(float v) {
    }

    public void o(float v) {
    }

    public void q(float v) {
    }

    public void A(Object v) {
    }

    public void j(Object v) {
    }

    public static class Density {
        public float a() {
            return 0.0F;
        }
    }
}
