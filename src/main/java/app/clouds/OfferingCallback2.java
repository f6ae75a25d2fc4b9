/*
 * Passes the result of an offering lookup for one paywall on to PaywallCoordinator.
 */
package app.clouds;

import com.deluxeware.earthmoon.wp.R;
import com.google.android.gms.internal.ads.qr0;
import com.revenuecat.purchases.Offering;

public final class OfferingCallback2 implements OfferingCallback {
    public final qr0 paywall;

    public OfferingCallback2(qr0 value) {
        paywall = value;
    }

    @Override
    public void onError(int error) {
        // Error code 3 selects the configuration message; any other code gets the generic one.
        PaywallCoordinator.failWithMessage(paywall, error
                == 3 ? R.string.billing_paywall_configuration_unavailable
                : R.string.billing_paywall_unavailable);
    }

    @Override
    public void onOffering(Offering offering) {
        // A result for a paywall that is no longer the pending request is dropped.
        if (PaywallCoordinator.pendingRequest != paywall) return;
        paywall.h = offering;
        PaywallCoordinator.presentIfReady(paywall);
    }
}
