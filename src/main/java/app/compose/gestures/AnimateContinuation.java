/*
 * Continuation frame for a suspended JetSource.animate call: it keeps the values saved across the
 * suspension and, on resumption, stores the result and re-enters animate with null arguments and
 * itself.
 */
package app.compose.gestures;

public final class AnimateContinuation extends continuations.ContinuationBase
{
	public JetSource savedSource;
	public core.Tuple savedTuple;
	public functions.Producer savedBlock;
	public float savedValue;
	public Object result;
	public int label;
	public final JetSource source;
	
	public AnimateContinuation(JetSource jetSource, continuations.ContinuationBase completion)
	{
		super(completion);
		this.source = jetSource;
	}
	
	@Override
	public final Object invokeSuspend(Object obj)
	{
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.source.animate(null, null, this);
	}
}
