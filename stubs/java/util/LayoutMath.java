// Stand-in for the Jetpack Compose internal math helper (renamed) util.LayoutMath (compile stand-in: called members only).
package util;

public final class LayoutMath {
    public static void polyFit(float[] x, float[] y, int sampleCount, float[] coefficients) {
    }

    public static long constraints(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        return 0L;
    }
}
