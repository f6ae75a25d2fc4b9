/*
 * Continuation for PointerAwaits.awaitDown: it keeps a subscriber, start mode and flag across
 * suspension, and on resume re-enters awaitDown with null, false, null and itself after marking
 * label.
 */
package app.compose.gestures;

import app.pointer.input.StartMode;
import app.pointer.input.Subscriber;

public final class FlingStartContinuation extends continuations.ContinuationBase 
{
	public Subscriber subscriber;
	public StartMode mode;
	public boolean flag;
	public Object result;
	public int label;
	
	@Override
	public final Object invokeSuspend(Object param)
	{
		this.result = param;
		
		this.label |= 0x80000000;
		
		return PointerAwaits.awaitDown(null, false, null, this);
	}
	
	public FlingStartContinuation(coroutines.Continuation2 completion)
	{
		super(completion);
	}
}
