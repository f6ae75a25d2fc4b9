// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (graphics-layer parameters) p1.a1_2 (compile stand-in: called members only).
package p1;

public class a1_2 {
    public float c;
    public float d;
    public float e;
    public float f;
    public float g;
    public Object h;
    public Object i;
    public Object j;
    public Object k;
    public Object l;
}
