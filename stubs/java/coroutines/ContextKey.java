// Stand-in for the Kotlin runtime CoroutineContext.Key alias coroutines.ContextKey (compile stand-in: called members only).
package coroutines;

public interface ContextKey {
}
