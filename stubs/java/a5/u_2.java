// Stand-in for the Compose internal exception (R8-renamed) a5.u_2 (compile stand-in: called members only).
package a5;

public class u_2 extends RuntimeException {
    public u_2(int kind, byte unused) {
    }
}
