// Stand-in for the Jetpack Compose ui-unit internal class units.PackedValues (compile stand-in: called members only).
package units;

public final class PackedValues {
    public static Object base;
}
