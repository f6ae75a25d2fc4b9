// Stand-in for the Kotlin runtime coroutine intrinsics (renamed) intrinsics.Continuations (compile stand-in: called members only).
package intrinsics;

public final class Continuations {
    public static Object intercepted(Object continuation) {
        return null;
    }
}
