package app.ui;

/**
 * The promo session last reported to analytics (reportedId), kept per banner so a session is
 * reported once.
 */
public final class SessionRecord {
    public final int kind;
    public String reportedId;

    public SessionRecord(int kind) {
        this.kind = kind;
    }
}
