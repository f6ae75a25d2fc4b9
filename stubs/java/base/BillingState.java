// Stand-in for the Jetpack Compose lazy-grid line configuration (renamed) base.BillingState (compile stand-in: called members only).
package base;

public class BillingState {
    public int start;
    public Object segments;
}
