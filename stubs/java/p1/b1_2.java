// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (SolidColor) p1.b1_2 (compile stand-in: called members only).
package p1;

public class b1_2 {
    public long a;
}
