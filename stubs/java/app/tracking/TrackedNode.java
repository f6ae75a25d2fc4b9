// Stand-in for the Jetpack Compose ui internal class app.tracking.TrackedNode (compile stand-in: called members only).
package app.tracking;

public class TrackedNode {
    public app.modifier.Node node;
    public Object cached;
    public boolean isAttached;
}
