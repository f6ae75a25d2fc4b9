/*
 * Continuation for DragNode.handleDragDelta: it holds the node plus the node and event saved at
 * suspension, and on resume re-enters handleDragDelta with a null event and itself.
 */
package app.compose.gestures;

public final class DragDeltaContinuation extends continuations.ContinuationBase
{
	public DragNode savedNode;
	public DragDeltaEvent savedEvent;
	public Object result;
	public int label;
	public final DragNode node;
	
	public DragDeltaContinuation(DragNode dragScope, continuations.ContinuationBase completion)
	{
		super(completion);
		this.node = dragScope;
	}
	
	@Override
	public final Object invokeSuspend(Object obj)
	{
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return DragNode.handleDragDelta(this.node, null, this);
	}
}
