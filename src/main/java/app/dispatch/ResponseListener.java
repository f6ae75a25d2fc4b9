package app.dispatch;

import ada.Addons.MyBillingManager;

import billing.BillingSetupResult;
import billing.QueryResult;

import com.android.billingclient.api.ProductDetailsResponseListener;

/**
 * Kind 16: the Play product-details answer for one catalog product, handed to the main thread
 * (RunnableDispatcher kind 7 keeps the matching details in pendingByToken).
 */
public final class ResponseListener implements ProductDetailsResponseListener {
    public final MyBillingManager manager;
    public final int kind;
    public final String productId;

    public ResponseListener(MyBillingManager manager, int kind, String productId) {
        this.manager = manager;
        this.kind = kind;
        this.productId = productId;
    }

    @Override
    public void onProductDetailsResponse(BillingSetupResult billingResult, QueryResult result) {
        MyBillingManager.mainHandler.post(new RunnableDispatcher(7, manager, billingResult, result, productId));
    }
}
