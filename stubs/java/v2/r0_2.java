// Stand-in for the Jetpack Compose ui-text internal class (R8-renamed) (TypefaceRequest) v2.r0_2 (compile stand-in: called members only).
package v2;

public class r0_2 {
    public Object b;
    public Object c;
    public Object d;
    public Object e;

    public r0_2(Object a, Object b, Object c, Object d, Object e) {
    }
}
