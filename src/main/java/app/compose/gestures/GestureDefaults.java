/*
 * Shared gesture defaults: a singleton, a spring spec built by AnimSpecs.spring, and a
 * NoOpScrollScope.
 */
package app.compose.gestures;

public final class GestureDefaults
{
	public final static GestureDefaults INSTANCE = new GestureDefaults();

	public static final animation.SpringAnimSpec decayAnimationSpec = animation.AnimSpecs.spring(7, null);
	
	public static final NoOpScrollScope noOpScope = new NoOpScrollScope();
}
