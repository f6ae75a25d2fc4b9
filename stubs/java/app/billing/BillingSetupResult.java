// Stand-in for Google Play Billing's BillingResult as passed to BillingClientStateListener (readable-renamed).
package app.billing;

public class BillingSetupResult extends billing.BillingSetupResult {
}
