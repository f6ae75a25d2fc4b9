// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (readable-renamed).
package billing;

public interface BillingResultCallback {
    void onBillingResult(BillingSetupResult billingResult);
}
