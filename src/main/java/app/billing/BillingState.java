package app.billing;

import ada.Addons.MyBillingManager;

import app.clouds.PurchaseCallback;

/**
 * The RevenueCat half of a restore (kind 12). It counts only for the restore run it was made for:
 * stateVersion changes when a restore starts or finishes, so a late answer is dropped.
 */
public final class BillingState implements PurchaseCallback {
    public final MyBillingManager manager;
    public final int stateVersion;
    public final int kind;

    public BillingState(MyBillingManager manager, int stateVersion, int kind) {
        this.manager = manager;
        this.stateVersion = stateVersion;
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
        answered(true);
    }

    @Override
    public void onFailure() {
        answered(false);
    }

    private void answered(boolean ok) {
        if (manager.disposed || manager.stateVersion != stateVersion) {
            return;
        }
        manager.billingReady = true;
        manager.hasPendingRestore = ok;
        manager.restoreWhenReady();
    }
}
