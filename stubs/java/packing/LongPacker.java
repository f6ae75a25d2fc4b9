// Stand-in for the Jetpack Compose ui-text TextRange packing (renamed) packing.LongPacker (compile stand-in: called members only).
package packing;

public final class LongPacker {
    public static long pack(int start, int end) {
        return 0L;
    }
}
