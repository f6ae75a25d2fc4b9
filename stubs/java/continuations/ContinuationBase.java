// Stand-in for the Kotlin runtime (R8-renamed) ContinuationImpl alias continuations.ContinuationBase (compile stand-in: called members only).
package continuations;

public abstract class ContinuationBase implements coroutines.Continuation2 {
    public ContinuationBase(coroutines.Continuation2 completion) {
    }

    public abstract Object invokeSuspend(Object result);
}
