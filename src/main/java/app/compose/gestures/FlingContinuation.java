/*
 * Continuation for PointerAwaits.awaitUp: it keeps a start mode and subscriber across suspension
 * and, on resume, re-enters awaitUp with null arguments and itself after marking label.
 */
package app.compose.gestures;

import app.pointer.input.Subscriber;
import app.pointer.input.StartMode;

public final class FlingContinuation extends continuations.ContinuationBase 
{
	public StartMode mode;
	public Subscriber subscriber;
	public int label;
	public Object result;
	
	@Override
	public final Object invokeSuspend(Object param)
	{
		this.result = param;
		
		this.label |= 0x80000000;
		
		return PointerAwaits.awaitUp(null, null, this);
	}
	
	public FlingContinuation(coroutines.Continuation2 completion)
	{
		super(completion);
	}
}
