// Stand-in for Google Play Billing's PurchasesResponseListener.
package com.android.billingclient.api;

import java.util.List;
import w7.j_2;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(j_2 billingResult, List purchases);
}
