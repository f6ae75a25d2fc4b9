// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (DrawStyle) r1.f_2 (compile stand-in: called members only).
package r1;

public class f_2 {
}
