package state;

/**
 * Step of the first-run onboarding: 0 location, 1 notifications, 2 deciding on the purchase
 * offer, 3 purchase offer, 4 done. A flow that does not start with location is done at once.
 */
public final class BillingState {
    public final Runnable callback;
    public int state;

    public BillingState(Runnable callback, boolean showLocation, boolean paid) {
        this.callback = callback;
        this.state = showLocation ? 0 : 4;
    }

    /** Called by the flow after each step change. */
    public void onStateChanged() {
        if (callback != null) callback.run();
    }
}
