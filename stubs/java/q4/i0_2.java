// Stand-in for the AndroidX internal class (R8-renamed) q4.i0_2 (compile stand-in: called members only).
package q4;

public class i0_2 {
    public void close() {
    }
}
