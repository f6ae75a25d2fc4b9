// Stand-in for the Jetpack Compose foundation internal class (R8-renamed) (border draw helpers) z.j_2 (compile stand-in: called members only).
package z;

public final class j_2 {
    public static Object f;
}
