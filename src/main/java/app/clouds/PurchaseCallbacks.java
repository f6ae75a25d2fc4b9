/*
 * Relays billing and RevenueCat callbacks to main-thread handlers, each as a DispatchRunnable or
 * TaskRunnable with a numeric code; kind chooses the branch in onError, and payload carries the
 * offering callback. The three-argument constructor instead builds the app identity that
 * CloudFetcher reads. It checks the package name, requires a positive version code and a version
 * of 1 to 128 printable ASCII chars with no surrounding spaces, and stores that version as payload
 * with kind 0.
 */
package app.clouds;

import ada.Addons.MyBillingManager;

import app.billing.BillingListener;
import app.billing.BillingSetupResult;

import app.dispatch.TaskRunnable;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.interfaces.SyncPurchasesCallback;

public final class PurchaseCallbacks implements ReceiveOfferingsCallback, SyncPurchasesCallback, BillingListener {
    public final int kind;
    public final Object payload;

    public PurchaseCallbacks(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    public PurchaseCallbacks(String packageName, String version, long versionCode) {
    this.kind = 0;
    // Every failed check throws before payload is set, so the constructor yields no instance with
    // a rejected identity.
    if (!"com.example.earthmoon.wp".equals(packageName)
        || versionCode <= 0
        || version == null
        || version.isEmpty()
        || version.length() > 128
        || !version.equals(version.trim())) {
        throw new IllegalArgumentException("EarthMoon package identity");
    }
    // The allowed range matches sanitizeHeader's, because CloudFetcher sends this string
    // unmodified as the X-App-Version header.
    for (int i = 0; i < version.length(); i++) {
        final char c = version.charAt(i);
        if (c < 0x20 || c > 0x7e) {
            throw new IllegalArgumentException("EarthMoon version characters");
        }
    }
    this.payload = version;
}

    public final void onBillingServiceDisconnected() {
        MyBillingManager.mainHandler.post(new DispatchRunnable(this, 4));
    }

    public final void onBillingSetupFinished(BillingSetupResult billingSetupResult) {
        MyBillingManager.mainHandler.post(new TaskRunnable(this, 17, billingSetupResult));
    }

    public final void onError(PurchasesError error) {
        // Kind 1 treats payload as an OfferingCallback; every other kind posts code 2 on this
        // object.
        switch (this.kind) {
            default:
                RightsManager.mainHandler.post(new DispatchRunnable(this, 2));
                return;
            case 1:
                android.os.Handler handler = RightsManager.mainHandler;
                OfferingCallback offeringCallback = (OfferingCallback) this.payload;
                handler.post(new DispatchRunnable(offeringCallback, 1));
                return;
        }
    }

    public final void onReceived(Offerings offerings) {
        android.os.Handler handler = RightsManager.mainHandler;
        // The cast assumes payload is an OfferingCallback, whatever kind is.
        OfferingCallback offeringCallback = (OfferingCallback) this.payload;
        handler.post(new TaskRunnable(offerings, 13, offeringCallback));
    }

    public final void onSuccess(CustomerInfo customerInfo) {
        RightsManager.mainHandler.post(new TaskRunnable(this, 15, customerInfo));
    }
}
