/*
 * Adapter that feeds a scroll delta to the owner's onDelta callback and records the direction of
 * the consumed amount in two state flags.
 */
package app.compose.gestures;

public final class DragPositionHandler implements MotionSession
{
	public final DeltaScrollState state;
	
	@Override
	public final float scrollBy(float param)
	{
		final float part;
		final float consumed;
		
		// A NaN delta is not passed on; it reports 0 consumed and leaves both flags unchanged.
		if (Float.isNaN(param))
		{
			part = 0.0F;
		}
		else
		{
			consumed = ((Number)((functions.Callback2)this.state.onDelta).invoke(Float.valueOf(param))).floatValue();
			
			// Example: consumed 5.0 sets forward true and backward false; consumed 0 sets both
			// false.
			this.state.lastScrolledForward.setValue(consumed > 0.0F);
			this.state.lastScrolledBackward.setValue(consumed < 0.0F);
			
			part = consumed;
		}
		
		return part;
	}
	
	public DragPositionHandler(DeltaScrollState owner)
	{
		this.state = owner;
	}
}
