package app.pointer.input;

/**
 * The no-ads entitlement from its two sources: the legacy Play purchases and RevenueCat. Either
 * one is enough; hasNoAds() is the one answer the rest of the app reads. Writers change a flag
 * under this object's lock and then call refresh().
 */
public final class BillingSettings {
    public boolean legacyNoAds;
    public boolean revenueCatNoAds;

    public synchronized boolean hasNoAds() {
        return legacyNoAds || revenueCatNoAds;
    }

    /**
     * The writers' hook after a flag changed. The answer is computed on every read, so there is
     * no cached value to update and nobody else listens here: persisting and UI updates follow
     * from MyBillingManager.saveEntitlementState(), which every writer calls next.
     */
    public void refresh() {
    }
}
