/*
 * Continuation for PressScope.awaitFinishOrCancel: on resume it records the result, marks label's
 * sign bit and calls that method again on the scope it was built with.
 */
package app.compose.gestures;

public final class FlingEndContinuation extends continuations.ContinuationBase
{
	public PressScope savedScope;
	public Object result;
	public int label;
	public final PressScope scope;
	
	public FlingEndContinuation(PressScope pressScope, continuations.ContinuationBase completion)
	{
		super(completion);
		this.scope = pressScope;
	}
	
	@Override
	public final Object invokeSuspend(Object obj)
	{
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.scope.awaitFinishOrCancel(this);
	}
}
