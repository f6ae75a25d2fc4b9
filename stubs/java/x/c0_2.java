// Stand-in for the Jetpack Compose foundation internal class (R8-renamed) (border draw lambda) x.c0_2 (compile stand-in: called members only).
package x;

public class c0_2 {
    public c0_2(Object brush, long offset, long size, Object style, int kind) {
    }
}
