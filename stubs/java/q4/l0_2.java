// Stand-in for the AndroidX internal class (R8-renamed) q4.l0_2 (compile stand-in: called members only).
package q4;

public class l0_2 {
    public l0_2(Throwable cause) {
    }
}
