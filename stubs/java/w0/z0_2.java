// Stand-in for the Jetpack Compose runtime internal class (R8-renamed) (MutableIntState) w0.z0_2 (compile stand-in: called members only).
package w0;

public class z0_2 {
    public int g() {
        return 0;
    }

    public void h(int value) {
    }
}
