/*
 * Continuation for PointerTimeouts.awaitWithTimeout: it keeps a callback and subscriber across
 * suspension and, on resume, re-enters awaitWithTimeout with null, 0 and itself after marking
 * label.
 */
package app.compose.gestures;

import app.pointer.input.Subscriber;

public final class ScrollContinuation extends continuations.ContinuationBase 
{
	public functions.Callback2 callback;
	public Subscriber subscriber;
	public int label;
	public Object result;
	
	@Override
	public final Object invokeSuspend(Object param)
	{
		this.result = param;
		
		this.label |= 0x80000000;
		
		return PointerTimeouts.awaitWithTimeout(null, 0L, null, this);
	}
	
	public ScrollContinuation(coroutines.Continuation2 completion)
	{
		super(completion);
	}
}
