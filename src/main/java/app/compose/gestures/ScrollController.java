/*
 * Pairs a ScrollSource with a fresh ScrollStateHolder that points back to this controller, plus
 * its own MutatorLock.
 */
package app.compose.gestures;

public final class ScrollController
{
	public final ScrollSource owner;
	public final ScrollStateHolder stateHolder;
	public final foundation.MutatorLock mutex;
	
	public ScrollController(ScrollSource owner)
	{
		this.owner = owner;
		this.stateHolder = new ScrollStateHolder(this);
		this.mutex = new foundation.MutatorLock();
	}
}
