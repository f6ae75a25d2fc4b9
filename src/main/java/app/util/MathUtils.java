package app.util;

/** Small numeric helpers. */
public final class MathUtils {
    private MathUtils() {
    }

    /** Rounds half up to the nearest int, e.g. 2.5 gives 3 and -2.5 gives -2. */
    public static int roundToInt(float value) {
        return Math.round(value);
    }
}
