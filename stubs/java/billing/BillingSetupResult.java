// Stand-in for Google Play Billing's BillingResult (readable-renamed; responseCode).
package billing;

public class BillingSetupResult {
    public int responseCode;
}
