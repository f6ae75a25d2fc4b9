// Stand-in for the renamed Compose text offset-mapping checks geometry.OutlineShape (compile stand-in: called members only).
package geometry;

public final class OutlineShape {
    public static void checkForward(int offset, int length, int mapped) {
    }

    public static void checkBackward(int offset, int length, int mapped) {
    }
}
