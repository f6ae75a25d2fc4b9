// Stand-in for the Jetpack Compose ui internal class (R8-renamed) (LayoutNode) v1.c0_2 (compile stand-in: called members only).
package v1;

public class c0_2 {
}
