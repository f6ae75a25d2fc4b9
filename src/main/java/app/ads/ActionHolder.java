package app.ads;

/**
 * One snapshot of the house-promo store (app.ui.SessionTracker) waiting to be written: displayed
 * session, measured session and the next variant.
 */
public final class ActionHolder {
    public final Object displayedSession;
    public final Object measuredSession;
    public final int next;

    public ActionHolder(String displayedSession, String measuredSession, int next) {
        this.displayedSession = displayedSession;
        this.measuredSession = measuredSession;
        this.next = next;
    }
}
