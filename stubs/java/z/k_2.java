// Stand-in for the Jetpack Compose foundation internal class (R8-renamed) (border draw lambda) z.k_2 (compile stand-in: called members only).
package z;

public class k_2 {
    public k_2(boolean fill, Object brush, long cornerRadius, float halfStroke, float strokeWidth, long offset, long size, Object stroke) {
    }
}
