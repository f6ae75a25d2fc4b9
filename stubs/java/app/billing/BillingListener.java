// Stand-in for Google Play Billing's BillingClientStateListener (readable-renamed).
package app.billing;

public interface BillingListener {
    void onBillingSetupFinished(BillingSetupResult billingResult);

    void onBillingServiceDisconnected();
}
