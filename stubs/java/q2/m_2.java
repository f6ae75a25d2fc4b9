// Stand-in for the Jetpack Compose foundation internal class (R8-renamed) (border draw lambda) q2.m_2 (compile stand-in: called members only).
package q2;

public class m_2 {
    public m_2(Object bounds, Object bitmapRef, long size, Object colorFilter) {
    }
}
