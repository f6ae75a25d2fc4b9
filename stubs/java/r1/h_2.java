// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (Fill) r1.h_2 (compile stand-in: called members only).
package r1;

public class h_2 extends f_2 {
    public static h_2 a;
}
