/*
 * Contract for performing a fling with a scroll scope and a velocity as a suspend call.
 */
package app.compose.gestures;

public interface ScrollMutateCallback
{
	public Object performFling(ScrollScopeImpl scope, float velocity, coroutines.Continuation2 continuation);
}
