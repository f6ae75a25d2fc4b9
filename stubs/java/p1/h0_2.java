// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (GraphicsLayerScope) p1.h0_2 (compile stand-in: called members only).
package p1;

public interface h0_2 {
}
