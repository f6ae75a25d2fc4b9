// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (Outline.Rounded) p1.o0_2 (compile stand-in: called members only).
package p1;

public class o0_2 {
    public o1.e_2 a;
}
