/*
 * Scroll session that converts a float delta to an offset, routes it either through overscroll or
 * straight into ScrollEngine.dispatch, and converts the consumed offset back to a float.
 */
package app.compose.gestures;

public final class ScrollScopeImpl implements MotionSession
{
	public final ScrollStateOwner state;
	public final ScrollEngine scope;
	
	@Override
	public final float scrollBy(float param)
	{
		final ScrollEngine engine = this.scope;
		
		final long distance = engine.reverseOffset(engine.toOffset(param));
		
		final ScrollEngine dragScope = this.state.controller;
		
		// The source is set to 2 before dispatch, so both the overscroll path and the direct path
		// see it.
		dragScope.scrollSource = 2;
		
		final foundation.OverscrollHandler spec = dragScope.overscroll;
		
		// Overscroll is used only when a handler exists and the scrollable can move in at least
		// one direction; otherwise dispatch gets the offset directly.
		final float consumed = engine.reverseValue(engine.toValue(
		spec != null && (dragScope.scrollable.canScrollBackward() || dragScope.scrollable.canScrollForward())
		? spec.dispatch(distance, dragScope.scrollSource, dragScope.scrollBlock)
		: ScrollEngine.dispatch(dragScope, dragScope.anchor, distance, 2)));
		
		return consumed;
	}
	
	public ScrollScopeImpl(ScrollEngine dragScope, ScrollStateOwner owner)
	{
		this.state = owner;
		this.scope = dragScope;
	}
}
