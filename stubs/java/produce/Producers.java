// Stand-in for the kotlinx.coroutines internal class (awaitClose, renamed) produce.Producers (compile stand-in: called members only).
package produce;

public final class Producers {
    public static Object awaitClose(Object producer, Object block, Object completion) {
        return null;
    }
}
