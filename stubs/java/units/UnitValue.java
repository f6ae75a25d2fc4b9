// Stand-in for the Compose TextUnit (renamed) units.UnitValue (compile stand-in: called members only).
package units;

public final class UnitValue {
    public static long typeOf(long value) {
        return 0L;
    }

    public static float magnitudeOf(long value) {
        return 0f;
    }
}
