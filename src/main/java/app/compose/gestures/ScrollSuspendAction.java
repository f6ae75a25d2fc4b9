/*
 * Three-argument suspend block whose invoke builds a fresh instance with the same mode and the
 * third argument as continuation, then runs it immediately. invokeSuspend only rethrows a failed
 * result and otherwise returns Unit in each of the three modes, so it does no work beyond
 * propagating failure. ScrollGestureUtils keeps static instances for modes 0 and 1.
 */
package app.compose.gestures;

public final class ScrollSuspendAction extends continuations.SuspendBlock implements functions.TripleCallback
{
	public final int mode;
	
	public ScrollSuspendAction(int param, coroutines.Continuation2 continuation2, int param2)
	{
		super(param, continuation2);
		this.mode = param2;
	}
	
	@Override
	public final Object invoke(Object object, Object object2, Object object3)
	{
		final int param = this.mode;
		
		final Object result;
		
		switch (param)
		{
			// The first two arguments are ignored; only the continuation is used.
			case 0: result = new ScrollSuspendAction(3, (coroutines.Continuation2)object3, 0).invokeSuspend(core.UnitValue.INSTANCE);
			break;
			
			case 1: result = new ScrollSuspendAction(3, (coroutines.Continuation2)object3, 1).invokeSuspend(core.UnitValue.INSTANCE);
			break;
			
			default: result = new ScrollSuspendAction(3, (coroutines.Continuation2)object3, 2).invokeSuspend(core.UnitValue.INSTANCE);
		}
		
		return result;
	}
	
	@Override
	public final Object invokeSuspend(Object obj)
	{
		final int param = this.mode;
		
		Object result = core.UnitValue.INSTANCE;
		
		switch (param)
		{
			case 0: 
			{
				core.Failure.throwIfFailure(obj);
			}
			break;
			case 1: 
			{
				core.Failure.throwIfFailure(obj);
			}
			break;
			default: 
			{
				core.Failure.throwIfFailure(obj);
			}
		}
		
		return result;
	}
}
