// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (BlendModeColorFilter) p1.n (compile stand-in: called members only).
package p1;

public class n {
    public n(long color, int blendMode, android.graphics.ColorFilter filter) {
    }
}
