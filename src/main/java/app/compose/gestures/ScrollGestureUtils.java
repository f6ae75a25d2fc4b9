/*
 * Static helpers for scroll gestures: two shared ScrollSuspendAction instances, and
 * rememberController, which keeps one ScrollController per composition slot.
 */
package app.compose.gestures;

public abstract class ScrollGestureUtils
{
	public final static ScrollSuspendAction suspendInstance = new ScrollSuspendAction(3, null, 0);
	public final static ScrollSuspendAction flingInstance = new ScrollSuspendAction(3, null, 1);
	
	public final static ScrollController rememberController(functions.Callback2 onDelta, runtime.ComposerHandle composer)
	{
		final runtime.StateRef state = runtime.States.rememberUpdated(onDelta, composer);
		
		final runtime.SlotComposer composerImpl = (runtime.SlotComposer)composer;
		
		Object dragScope = composerImpl.nextSlot();
		
		// A controller is built only when the slot is EMPTY and is then stored there, so later
		// compositions get the same instance; the state from rememberUpdated goes in only on that
		// first build.
		if (dragScope == runtime.SlotMarkers.EMPTY)
		{
			dragScope = new ScrollController(new ScrollSource(state, 0));
			
			composerImpl.updateSlot(dragScope);
		}
		
		return (ScrollController)dragScope;
	}
}
