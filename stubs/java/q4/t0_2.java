// Stand-in for the AndroidX internal class (R8-renamed) q4.t0_2 (compile stand-in: called members only).
package q4;

public class t0_2 {
    public t0_2(Object owner, java.io.File file) {
    }
}
