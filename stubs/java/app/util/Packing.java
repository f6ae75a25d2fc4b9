// Stand-in for the Jetpack Compose ui internal class (float packing helpers, renamed) app.util.Packing (compile stand-in: called members only).
package app.util;

public final class Packing {
    public static long packFloats(float first, float second) {
        return 0L;
    }
}
