// Stand-in for Google Play Billing's ProductDetailsResponseListener (Billing 8: result + QueryProductDetailsResult).
package com.android.billingclient.api;

import billing.BillingSetupResult;
import billing.QueryResult;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingSetupResult billingResult, QueryResult result);
}
