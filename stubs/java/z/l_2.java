// Stand-in for the Jetpack Compose foundation internal class (R8-renamed) (BorderModifierNode) z.l_2 (compile stand-in: called members only).
package z;

public class l_2 {
    public float f;
    public Object g;
    public Shape h;
    public i_2 e;

    public static class Shape {
        public Object createOutline_Pq9zytI(long size, Object layoutDirection, Object density) {
            return null;
        }
    }
}
