/*
 * Continuation for PointerAwaits.awaitEvent: on resume it stores the result, sets the sign bit of
 * label and calls awaitEvent with null and itself.
 */
package app.compose.gestures;

import app.pointer.input.Subscriber;

public final class FlingAnimateContinuation extends continuations.ContinuationBase 
{
	public Subscriber subscriber;
	public int label;
	public Object result;
	
	@Override
	public final Object invokeSuspend(Object param)
	{
		this.result = param;
		
		this.label |= 0x80000000;
		
		return PointerAwaits.awaitEvent(null, this);
	}
	
	public FlingAnimateContinuation(coroutines.Continuation2 completion)
	{
		super(completion);
	}
}
