package app.bootstrap;

/** Outcome of the last fetch: the source it concerned, its failure and when a retry is due. */
public final class SourceStatus {
    public final long cooldownUntil;
    public final int source;
    public final String reason;
    public final boolean usable;

    public SourceStatus(long cooldownUntil, int source, String reason, boolean usable) {
        this.cooldownUntil = cooldownUntil;
        this.source = source;
        this.reason = reason;
        this.usable = usable;
    }
}
