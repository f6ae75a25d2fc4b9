// Stand-in for the Jetpack Compose ui internal class (awaitEachGesture, renamed) awaiting.PointerInput (compile stand-in: called members only).
package awaiting;

public final class PointerInput {
    public static Object awaitEach(Object scope, Object block, Object completion) {
        return null;
    }
}
