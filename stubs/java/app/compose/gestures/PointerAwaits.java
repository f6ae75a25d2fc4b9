// Stand-in for the Jetpack Compose foundation internal class app.compose.gestures.PointerAwaits (compile stand-in: called members only).
package app.compose.gestures;

public final class PointerAwaits {
    public static Object awaitEvent(Object scope, coroutines.Continuation2 completion) {
        return null;
    }

    public static Object awaitUp(Object scope, Object pass, coroutines.Continuation2 completion) {
        return null;
    }

    public static Object awaitDown(Object scope, boolean requireUnconsumed, Object pass, coroutines.Continuation2 completion) {
        return null;
    }
}
