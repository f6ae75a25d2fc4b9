/*
 * Fling handler that wraps a decay spec and, in performFling, builds a ScrollMutateAction for the
 * velocity and runs it through ContextRunner.runScroll under the context element taken at
 * construction.
 */
package app.compose.gestures;

public final class DefaultScrollableState implements ScrollMutateCallback
{
	public final ConstantDensityScope scrollMutatePriority;
	public animation.DecaySpec delegate;
	
	public DefaultScrollableState(animation.DecaySpec callback)
	{
		this.delegate = callback;
		// The shared static value must be a ConstantDensityScope or this cast throws.
		this.scrollMutatePriority = (ConstantDensityScope) androidx.compose.foundation.gestures.a_2.b;
	}
	
	@Override
	public final Object performFling(ScrollScopeImpl scrollScopeImpl, float f, coroutines.Continuation2 completion)
	{
		final ScrollMutateAction action = new ScrollMutateAction(f, this, scrollScopeImpl, null);
		
		return concurrency.ContextRunner.runScroll(this.scrollMutatePriority, action, completion);
	}
}
