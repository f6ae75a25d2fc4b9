// Stand-in for the Compose TextUnitType (renamed) units.UnitType (compile stand-in: called members only).
package units;

public final class UnitType {
    public static boolean isSame(long a, long b) {
        return a == b;
    }
}
