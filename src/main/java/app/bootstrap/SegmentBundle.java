package app.bootstrap;

/** A cached snapshot: its revision and one response slot per source. */
public final class SegmentBundle {
    public final long revision;
    public final OmmResponse[] entries;

    public SegmentBundle(long revision, OmmResponse[] entries) {
        this.revision = revision;
        this.entries = entries;
    }
}
