// Stand-in for the Jetpack Compose ui internal class awaiting.PointerWaits (compile stand-in: called members only).
package awaiting;

public final class PointerWaits {
    public static Object awaitPointer(Object scope, coroutines.Continuation2 completion) {
        return null;
    }
}
