/*
 * Two-argument suspend block that pushes a fixed delta into the receiver's ScrollEngine. create
 * copies the delta into a new instance bound to the given receiver and continuation, invoke runs
 * that copy at once, and invokeSuspend rethrows a failed result before calling
 * ScrollEngine.dispatch with the engine's anchor and the delta. Both mode values take identical
 * paths.
 */
package app.compose.gestures;

public final class ScrollDeltaAction extends continuations.SuspendBlock implements functions.PairCallback
{
	public Object receiver;
	public final int mode;
	public final long delta;
	
	public ScrollDeltaAction(long delta, coroutines.Continuation2 continuation, int mode)
	{
		super(2, continuation);
		this.mode = mode;
		this.delta = delta;
	}
	
	@Override
	public final coroutines.Continuation2 create(Object receiver, coroutines.Continuation2 continuation)
	{
		// The receiver is stored on the new copy rather than on this instance, so this instance
		// stays reusable for later calls.
		switch (this.mode)
		{
			case 0: 
			{
				final ScrollDeltaAction self = new ScrollDeltaAction(this.delta, continuation, 0);
				self.receiver = receiver;
				return self;
			}
			
			default: 
			{
				final ScrollDeltaAction self = new ScrollDeltaAction(this.delta, continuation, 1);
				self.receiver = receiver;
				return self;
			}
		}
	}
	
	@Override
	public final Object invoke(Object object, Object object2)
	{
		final int mode = this.mode;
		
		final Object result;
		
		switch (mode)
		{
			case 0: result = ((ScrollDeltaAction)create(object, (coroutines.Continuation2)object2)).invokeSuspend(core.UnitValue.INSTANCE);
			break;
			
			default: result = ((ScrollDeltaAction)create(object, (coroutines.Continuation2)object2)).invokeSuspend(core.UnitValue.INSTANCE);
		}
		
		return result;
	}
	
	@Override
	public final Object invokeSuspend(Object result)
	{
		final ScrollDeltaAction self = this;
		
		final int mode = self.mode;
		
		final Object fin;
		
		switch (mode)
		{
			case 0: 
			{
				// A failure result is rethrown here, before any scrolling happens.
				core.Failure.throwIfFailure(result);
				
				// The receiver must be a ScrollStateOwner; the last dispatch argument is 1, where
				// ScrollScopeImpl passes 2.
				final ScrollEngine dragScope = ((ScrollStateOwner)self.receiver).controller;

				ScrollEngine.dispatch(dragScope, dragScope.anchor, self.delta, 1);
				
				fin = core.UnitValue.INSTANCE;
			}
			break;
			
			default: 
			{
				core.Failure.throwIfFailure(result);
				
				final ScrollEngine dragScope = ((ScrollStateOwner)self.receiver).controller;

				ScrollEngine.dispatch(dragScope, dragScope.anchor, self.delta, 1);
				
				fin = core.UnitValue.INSTANCE;
			}
		}
		
		return fin;
	}
}
