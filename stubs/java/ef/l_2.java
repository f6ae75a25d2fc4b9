// Stand-in for the Kotlin/Compose packing helpers (R8-renamed) ef.l_2 (compile stand-in: called members only).
package ef;

public final class l_2 {
    public static long c(int width, int height) {
        return 0L;
    }

    public static long O(long size) {
        return 0L;
    }
}
