// Stand-in for the kotlinx.coroutines internal class (CancellableContinuationImpl, renamed) coroutines.CancellableContinuation (compile stand-in: called members only).
package coroutines;

public class CancellableContinuation {
    public CancellableContinuation(int mode, Object delegate) {
    }

    public void initCancellability() {
    }

    public void resumeWith(Object result) {
    }

    public void invokeOnCancellation(Object handler) {
    }

    public Object getResult() {
        return null;
    }

    public boolean cancel(Throwable cause) {
        return false;
    }
}
