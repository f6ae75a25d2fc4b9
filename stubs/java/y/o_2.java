// Stand-in for the Jetpack Compose animation internal class (R8-renamed) y.o_2 (compile stand-in: called members only).
package y;

public class o_2 {
    public float a;
    public float b;
    public float c;
    public float d;
}
