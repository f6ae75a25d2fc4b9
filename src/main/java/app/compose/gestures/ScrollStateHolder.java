/*
 * Per-controller state: a back reference to its ScrollController plus slots for the in-progress
 * flag, mutator lock and scroll scope, all unset at construction.
 */
package app.compose.gestures;

public final class ScrollStateHolder
{
	public final ScrollController owner;
	public DeltaScrollState.Flag scrollInProgress;
	public foundation.MutatorLock mutatorMutex;
	public Object scrollScope;
	
	public ScrollStateHolder(ScrollController owner)
	{
		this.owner = owner;
	}
}
