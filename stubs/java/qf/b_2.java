// Stand-in for the Kotlin/Compose packing helpers (R8-renamed) qf.b_2 (compile stand-in: called members only).
package qf;

public final class b_2 {
    public static long a(float x, float y) {
        return 0L;
    }

    public static long B(float shrink, long radius) {
        return 0L;
    }
}
