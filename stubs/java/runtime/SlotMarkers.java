// Stand-in for the Jetpack Compose runtime internal class runtime.SlotMarkers (compile stand-in: called members only).
package runtime;

public final class SlotMarkers {
    public static final Object EMPTY = new Object();
}
