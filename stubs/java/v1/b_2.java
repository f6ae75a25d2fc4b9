// Stand-in for the Jetpack Compose ui internal class (R8-renamed) v1.b_2 (compile stand-in: called members only).
package v1;

public class b_2 {
    public kotlin.jvm.functions.Function1<Object, Object> i;

    public void g(c0_2 node) {
    }
}
