// Stand-in for the kotlinx.coroutines internal interface (DisposableHandle, renamed) coroutines.DisposableHandle (compile stand-in: called members only).
package coroutines;

public interface DisposableHandle {
    void dispose();
}
