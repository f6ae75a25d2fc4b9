// Stand-in for the Kotlin runtime (R8-renamed) Unit alias core.UnitValue (compile stand-in: called members only).
package core;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();
}
