// Stand-in for the Jetpack Compose ui-text TextRange helpers (renamed) text.PackedRange (compile stand-in: called members only).
package text;

public final class PackedRange {
    public static int start(long range) {
        return 0;
    }

    public static int end(long range) {
        return 0;
    }

    public static int length(long range) {
        return 0;
    }
}
