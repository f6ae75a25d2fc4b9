// Stand-in for the Jetpack Compose runtime internal class (R8-renamed) (merged lambda) q4.u0_2 (compile stand-in: called members only).
package q4;

public class u0_2 {
    public u0_2(Object owner, int kind, Object arg) {
    }
}
