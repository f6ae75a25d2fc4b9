// Stand-in for the Play Billing internal billing override client (renamed) billing.BillingOverrideClient (compile stand-in: called members only).
package billing;

public class BillingOverrideClient {
    public void handleBillingOverrideError(int code, int kind, BillingErrorCode error) {
    }
}
