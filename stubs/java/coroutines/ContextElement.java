// Stand-in for the Kotlin runtime CoroutineContext.Element alias coroutines.ContextElement (compile stand-in: called members only).
package coroutines;

public interface ContextElement {
}
