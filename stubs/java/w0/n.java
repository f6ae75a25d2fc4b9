// Stand-in for the Jetpack Compose runtime internal class (R8-renamed) (string helpers) w0.n (compile stand-in: called members only).
package w0;

public final class n {
    public static StringBuilder q(String prefix) {
        return null;
    }
}
