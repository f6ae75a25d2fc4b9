// Stand-in for the Jetpack Compose ui internal class (SemanticsProperties, renamed) semantics.SemanticsProperties (compile stand-in: called members only).
package semantics;

public final class SemanticsProperties {
    public static Object textKey;
}
