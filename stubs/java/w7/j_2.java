// Stand-in for Google Play Billing's obfuscated BillingResult w7.j_2 (a = response code).
package w7;

public class j_2 extends app.billing.BillingSetupResult {
    public int a;

    public j_2(int code) {
        a = code;
        responseCode = code;
    }
}
