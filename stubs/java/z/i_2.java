// Stand-in for the Jetpack Compose foundation internal class (R8-renamed) (BorderCache) z.i_2 (compile stand-in: called members only).
package z;

public class i_2 {
    public p1.t0_2.ImageBitmap a;
    public p1.t0_2.Canvas b;
    public r1.b_2 c;
    public p1.k_2 d;
}
