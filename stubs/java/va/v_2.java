// Stand-in for Google Play Billing's obfuscated QueryPurchasesParams.Builder va.v_2 (a = product type, a() build).
package va;

import w7.x_2;

public class v_2 {
    public String a;

    public x_2 a() {
        x_2 params = new x_2();
        params.a = a;
        return params;
    }
}
