/*
 * Continuation for PressScope.awaitFinish: on resume it stores the result, marks label's sign bit
 * and calls awaitFinish again on its scope with itself.
 */
package app.compose.gestures;

public final class SettleContinuation extends continuations.ContinuationBase
{
	public PressScope savedScope;
	public Object result;
	public int label;
	public final PressScope scope;
	
	public SettleContinuation(PressScope pressScope, continuations.ContinuationBase completion)
	{
		super(completion);
		this.scope = pressScope;
	}
	
	@Override
	public final Object invokeSuspend(Object obj)
	{
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.scope.awaitFinish(this);
	}
}
