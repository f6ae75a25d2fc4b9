// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (ImageBitmapConfig) p1.j0_2 (compile stand-in: called members only).
package p1;

public class j0_2 {
    public int a;

    public j0_2(int a) {
        this.a = a;
    }
}
