/*
 * Continuation for FlingSource.dispatchFling: it saves a long across the suspension and, when
 * resumed, records the result, marks label's sign bit and calls dispatchFling(0, 0, this).
 */
package app.compose.gestures;

public final class DragContinuation extends continuations.ContinuationBase
{
	public long savedValue;
	public Object result;
	public int label;
	public final FlingSource source;
	
	public DragContinuation(FlingSource flingSource, continuations.ContinuationBase completion)
	{
		super(completion);
		this.source = flingSource;
	}
	
	@Override
	public final Object invokeSuspend(Object obj)
	{
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.source.dispatchFling(0, 0, this);
	}
}
