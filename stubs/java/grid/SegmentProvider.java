// Stand-in for the Jetpack Compose lazy-grid internal class grid.SegmentProvider (compile stand-in: called members only).
package grid;

public class SegmentProvider {
    public base.BillingState lineAt(int lineIndex) {
        return null;
    }
}
