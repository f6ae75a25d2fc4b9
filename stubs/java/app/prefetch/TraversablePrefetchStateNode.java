// Stand-in for the Jetpack Compose foundation internal class app.prefetch.TraversablePrefetchStateNode (compile stand-in: called members only).
package app.prefetch;

public class TraversablePrefetchStateNode {
    public PrefetchItem prefetchItem;
}
