// Stand-in for Google Play Billing's obfuscated BillingClient.Builder w7.b_2 (c listener, a pending-purchases params, d flag, a() build).
package w7;

import android.content.Context;

public class b_2 {
    public t_2 c;
    public Object a;
    public boolean d;

    public b_2(Context context) {
    }

    public d a() {
        return new d(c);
    }
}
