// Stand-in for the Kotlin runtime (R8-renamed) SuspendLambda alias continuations.SuspendBlock (compile stand-in: called members only).
package continuations;

public abstract class SuspendBlock extends ContinuationBase {
    public SuspendBlock(int arity, coroutines.Continuation2 completion) {
        super(completion);
    }

    public coroutines.Continuation2 create(Object value, coroutines.Continuation2 completion) {
        return null;
    }
}
