/*
 * Continuation for DragNode.handleDragStop: it keeps the node, stop event and pending interaction
 * saved across suspension, and on resume re-enters handleDragStop with a null event and itself.
 */
package app.compose.gestures;

public final class DragStopContinuation extends continuations.ContinuationBase
{
	public DragNode savedNode;
	public DragStopEvent savedEvent;
	public interaction.PendingInteraction savedInteraction;
	public Object result;
	public int label;
	public final DragNode node;
	
	public DragStopContinuation(DragNode dragScope, continuations.ContinuationBase completion)
	{
		super(completion);
		this.node = dragScope;
	}
	
	@Override
	public final Object invokeSuspend(Object obj)
	{
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return DragNode.handleDragStop(this.node, null, this);
	}
}
