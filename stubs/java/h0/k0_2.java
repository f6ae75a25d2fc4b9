// Stand-in for the Jetpack Compose foundation internal class (R8-renamed) h0.k0_2 (compile stand-in: called members only).
package h0;

public class k0_2 {
    public Object invoke() {
        return null;
    }
}
