// Stand-in for the Jetpack Compose runtime internal class (R8-renamed) w0.u_2 (compile stand-in: called members only).
package w0;

public class u_2 {
    public void u(Object value) {
    }
}
