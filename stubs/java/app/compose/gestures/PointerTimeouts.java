// Stand-in for the Jetpack Compose foundation internal class app.compose.gestures.PointerTimeouts (compile stand-in: called members only).
package app.compose.gestures;

public final class PointerTimeouts {
    public static Object awaitWithTimeout(Object scope, long timeoutMillis, Object block, coroutines.Continuation2 completion) {
        return null;
    }
}
