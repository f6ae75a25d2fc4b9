/*
 * Default fling calculation and animation spec for scroll behaviors; NoOpScrollScope inherits
 * both, while SplineFlingBehavior overrides them.
 */
package app.compose.gestures;

public interface ScrollBehavior
{
	final GestureDefaults defaults = GestureDefaults.INSTANCE;
	
	public default float fling(float param1, float param2, float param3)
	{
		defaults.getClass();
		
		final float value = param1 + param2;
		
		boolean boundary = false;
		
		// Example: 10, 5, 20 gives value 15, which is at most 20 with param1 non-negative, so the
		// result is 0.
		if ((param1 >= 0.0F && value <= param3) || (param1 < 0.0F && value > param3)) boundary = true;
		
		if (boundary) return 0.0F;
		
		// Otherwise the smaller magnitude wins: 10, 15, 20 gives value 25, excess 5, so 5 is
		// returned.
		if (Math.abs(param1) < Math.abs(value - param3)) return param1;
		
		return value - param3;
	}
	
	public default animation.AnimSpec flingSpec()
	{
		defaults.getClass();

		return GestureDefaults.decayAnimationSpec;
	}
}
