package catalog;

/** A catalog entry's validity window in wall-clock milliseconds: [validFrom, expiresAt). */
public final class TimedEntry {
    public final long validFrom;
    public final long expiresAt;

    public TimedEntry(long validFrom, long expiresAt) {
        this.validFrom = validFrom;
        this.expiresAt = expiresAt;
    }

    public boolean isValidAt(long timeMillis) {
        return timeMillis >= validFrom && timeMillis < expiresAt;
    }
}
