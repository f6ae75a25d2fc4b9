// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (Outline.Generic) p1.m0_2 (compile stand-in: called members only).
package p1;

public class m0_2 {
    public Object a;
}
