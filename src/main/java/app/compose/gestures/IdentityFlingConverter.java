/*
 * Scroll session that consumes exactly the delta it is given.
 */
package app.compose.gestures;

public final class IdentityFlingConverter implements MotionSession
{
	@Override
	public final float scrollBy(float f)
	{
		return f;
	}
}
