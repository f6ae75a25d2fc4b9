// Stand-in for the kotlinx.coroutines internal interface (CoroutineScope, renamed) coroutines.CoroutineScope (compile stand-in: called members only).
package coroutines;

public interface CoroutineScope {
    Object context();
}
