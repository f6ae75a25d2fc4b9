// Stand-in for the kotlinx.coroutines internal builders (renamed) coroutines.Builders (compile stand-in: called members only).
package coroutines;

public final class Builders {
    public static Object coroutineScope(Object block, Object completion) {
        return null;
    }

    public static Object withContext(Object context, Object block, Object completion) {
        return null;
    }

    public static CompletableDeferred async(Object scope, Object context, Object start, Object block, int mask) {
        return null;
    }

    public static Object launch(Object scope, Object context, Object start, Object block, int mask) {
        return null;
    }
}
