// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (ColorSpace) q1.c (compile stand-in: called members only).
package q1;

public class c {
}
