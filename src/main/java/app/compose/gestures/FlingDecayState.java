/*
 * Node whose nodeKey is the shared static LockKey DEFAULT, carrying a mutable changed flag.
 */
package app.compose.gestures;

public final class FlingDecayState extends ui.NodeBase implements node.LockHolder
{
	public boolean changed;
	public static final LockKey DEFAULT = new LockKey();
	
	@Override
	public final Object nodeKey()
	{
		return DEFAULT;
	}
}
