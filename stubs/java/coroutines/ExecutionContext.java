// Stand-in for the Kotlin runtime CoroutineContext alias coroutines.ExecutionContext (compile stand-in: called members only).
package coroutines;

public interface ExecutionContext {
}
