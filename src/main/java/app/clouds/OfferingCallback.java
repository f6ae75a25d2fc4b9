/*
 * Callback pair that receives either a loaded Offering or an integer error status.
 */
package app.clouds;

import com.revenuecat.purchases.Offering;

public interface OfferingCallback {
    void onOffering(Offering offering);
    void onError(int shown_status);
}
