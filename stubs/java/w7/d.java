// Stand-in for Google Play Billing's obfuscated BillingClient w7.d: connects at once (code 0) and finds no purchases or products.
package w7;

import app.billing.BillingListener;
import billing.BillingResultCallback;
import billing.QueryResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import java.util.ArrayList;

public class d {
    private final t_2 listener;
    private boolean connected;

    public d(t_2 listener) {
        this.listener = listener;
    }

    public boolean e() {
        return connected;
    }

    public boolean isReady() {
        return e();
    }

    public void j(BillingListener stateListener) {
        connected = true;
        // Reports success at once on the caller's thread; the real client calls back later, once
        // its service binds.
        stateListener.onBillingSetupFinished(new j_2(0));
    }

    public void h(x_2 params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(new j_2(connected ? 0 : -1), new ArrayList());
    }

    public void g(Object params, ProductDetailsResponseListener responseListener) {
        responseListener.onProductDetailsResponse(new j_2(connected ? 0 : -1), new QueryResult());
    }

    public void a(Object params, BillingResultCallback responseListener) {
        responseListener.onBillingResult(new j_2(connected ? 0 : -1));
    }

    public void endConnection() {
        connected = false;
    }
}
