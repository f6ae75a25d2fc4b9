// Stand-in for the Jetpack Compose foundation internal class (R8-renamed) s0.f3_2 (compile stand-in: called members only).
package s0;

public class f3_2 {
    public void b(float value) {
    }
}
