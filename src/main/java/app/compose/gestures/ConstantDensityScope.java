/*
 * Coroutine context element whose scaleFactor is fixed at 1.0; get, minusKey and plus defer to
 * ElementDefaults.
 */
package app.compose.gestures;

public final class ConstantDensityScope implements ui.DurationScale
{
	@Override
	public final float scaleFactor()
	{
		return 1.0F;
	}
	
	@Override
	public final Object fold(Object initial, functions.PairCallback operation)
	{
		// As a single element, folding is one application: the result is operation(initial, this).
		return operation.invoke(initial, this);
	}
	
	@Override
	public final coroutines.ContextElement get(coroutines.ContextKey key)
	{
		return contexts.ElementDefaults.get(this, key);
	}
	
	@Override
	public final coroutines.ExecutionContext minusKey(coroutines.ContextKey key)
	{
		return contexts.ElementDefaults.minusKey(this, key);
	}
	
	@Override
	public final coroutines.ExecutionContext plus(coroutines.ExecutionContext context)
	{
		return contexts.ElementDefaults.plus(this, context);
	}
}
