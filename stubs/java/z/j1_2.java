// Stand-in for the Jetpack Compose foundation internal class (R8-renamed) (ScrollState) z.j1_2 (compile stand-in: called members only).
package z;

public class j1_2 {
    public w0.z0_2 a;
    public w0.z0_2 d_3;
    public float e;
}
