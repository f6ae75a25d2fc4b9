// Stand-in for Google Play Billing's obfuscated QueryPurchasesParams w7.x_2 (a = product type).
package w7;

public class x_2 {
    public String a;
}
