// Stand-in for the Jetpack Compose ui internal class (R8-renamed) (IntSize) e3.j_2 (compile stand-in: called members only).
package e3;

public class j_2 {
    public long a;

    public j_2(long a) {
        this.a = a;
    }
}
