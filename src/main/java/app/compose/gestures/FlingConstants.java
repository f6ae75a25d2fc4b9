/*
 * Shared static instances: one StaticLocal and one SplineFlingBehavior.
 */
package app.compose.gestures;

public abstract class FlingConstants 
{
	public final static runtime.StaticLocal velocityTracker = new runtime.StaticLocal();
	 
	public final static SplineFlingBehavior splineBehavior = new SplineFlingBehavior();
}
