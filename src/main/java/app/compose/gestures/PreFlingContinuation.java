/*
 * Continuation for DragNode.awaitPreFling: on resume it stores the result, marks label's sign bit
 * and re-enters awaitPreFling with the node it was built with.
 */
package app.compose.gestures;

public final class PreFlingContinuation extends continuations.ContinuationBase
{
	public DragNode savedNode;
	public Object result;
	public int label;
	public final DragNode node;
	
	public PreFlingContinuation(DragNode dragScope, continuations.ContinuationBase completion)
	{
		super(completion);
		this.node = dragScope;
	}
	
	@Override
	public final Object invokeSuspend(Object obj)
	{
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return DragNode.awaitPreFling(this.node, this);
	}
}
