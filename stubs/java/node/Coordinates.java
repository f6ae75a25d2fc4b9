// Stand-in for the Jetpack Compose ui internal class (LayoutCoordinates, renamed) node.Coordinates (compile stand-in: called members only).
package node;

public class Coordinates {
}
