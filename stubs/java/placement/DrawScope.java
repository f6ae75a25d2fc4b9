// Stand-in for the Jetpack Compose ui internal class (Placeable.PlacementScope, renamed) placement.DrawScope (compile stand-in: called members only).
package placement;

public class DrawScope {
    public long offset;

    public void placeAt(long position, float zIndex, Object layerBlock) {
    }
}
