/*
 * Scroll target contract; both direction checks return true unless an implementation overrides
 * them.
 */
package app.compose.gestures;

public interface ScrollTarget
{
	default boolean canScrollForward()
	{
		return true;
	}
	
	default boolean canScrollBackward()
	{
		return true;
	}
	
	Object scroll(foundation.Priority priority, functions.PairCallback block, coroutines.Continuation2 continuation);
	
	boolean isScrolling();
	
	float dispatchDelta(float delta);
}
