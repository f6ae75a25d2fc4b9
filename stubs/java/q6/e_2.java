// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (DrawTransform) q6.e_2 (compile stand-in: called members only).
package q6;

public class e_2 {
    public void u(float left, float top) {
    }

    public void s(float scaleX, float scaleY, long pivot) {
    }
}
