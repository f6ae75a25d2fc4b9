// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (Outline.Rectangle) p1.n0_2 (compile stand-in: called members only).
package p1;

public class n0_2 {
}
