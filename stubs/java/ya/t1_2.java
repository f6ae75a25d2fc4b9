// Stand-in for the Kotlin/Compose packing helpers (R8-renamed) ya.t1_2 (compile stand-in: called members only).
package ya;

public final class t1_2 {
    public static long I(float width, float height) {
        return 0L;
    }
}
