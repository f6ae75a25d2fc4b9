// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (ColorSpaces) q1.d (compile stand-in: called members only).
package q1;

public final class d {
    public static c t;
}
