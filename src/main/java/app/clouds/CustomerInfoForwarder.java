/*
 * Passes each customer-info push from the Purchases listener to RightsManager.applyCustomerInfo,
 * flagged as not a completed request. As a result, inactive entitlements in such pushes never
 * overwrite the cached rights.
 */
package app.clouds;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener;

/** Forwards RevenueCat CustomerInfo updates to the rights manager. */
public final class CustomerInfoForwarder
        implements UpdatedCustomerInfoListener {

    public final RightsManager rights;

    public CustomerInfoForwarder(RightsManager rights) {

        this.rights = rights;
    }

    @Override
    public void onReceived(CustomerInfo customerInfo) {
        rights.applyCustomerInfo(customerInfo, false);
    }
}
