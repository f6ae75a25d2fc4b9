// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (Stroke) r1.i_2 (compile stand-in: called members only).
package r1;

public class i_2 extends f_2 {
    public i_2(int cap, int join, float width, float miter, int mask) {
    }
}
