// Stand-in for the kotlinx.coroutines internal class concurrency.ContextRunner (compile stand-in: called members only).
package concurrency;

public final class ContextRunner {
    public static Object runScroll(Object context, Object block, coroutines.Continuation2 completion) {
        return null;
    }
}
