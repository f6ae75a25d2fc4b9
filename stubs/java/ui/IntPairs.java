// Stand-in for the Jetpack Compose ui internal class (IntOffset helpers, renamed) ui.IntPairs (compile stand-in: called members only).
package ui;

public final class IntPairs {
    public static long pack(int x, int y) {
        return 0L;
    }
}
