// Stand-in for the Jetpack Compose foundation internal class (R8-renamed) (node base) z.d (compile stand-in: called members only).
package z;

public class d {
    public boolean i;
    public kotlin.jvm.functions.Function0<Object> j;
}
