// Stand-in for the AndroidX Activity ActivityResult wrapper (R8-renamed) k.a_2 (compile stand-in: called members only).
package k;

public class a_2 {
    public Object a;
}
