/*
 * Wraps the ScrollEngine that scroll actions dispatch into.
 */
package app.compose.gestures;

public final class ScrollStateOwner
{
	public final ScrollEngine controller;
	
	public ScrollStateOwner(ScrollEngine controller)
	{
		this.controller = controller;
	}
}
