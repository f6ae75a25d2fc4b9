// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (BlendModeColorFilter helper) p1.o_2 (compile stand-in: called members only).
package p1;

public class o_2 {
    public static o_2 a;

    public android.graphics.ColorFilter a(long color, int blendMode) {
        return null;
    }
}
