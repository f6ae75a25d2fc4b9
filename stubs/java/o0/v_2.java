// Stand-in for the Jetpack Compose ui-text internal class (R8-renamed) o0.v_2 (compile stand-in: called members only).
package o0;

public class v_2 {
    public void a(Object command) {
    }
}
