// Stand-in for the Jetpack Compose ui internal class (Measurable, renamed) placement.AdLoadCallback (compile stand-in: called members only).
package placement;

public class AdLoadCallback {
    public void release() {
    }
}
