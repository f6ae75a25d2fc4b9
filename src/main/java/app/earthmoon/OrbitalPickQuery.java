package app.earthmoon;

/**
 * A native orbital state sample to pick or read anchors against: handle, selection generation,
 * revision time, catalog id and selected id.
 */
public final class OrbitalPickQuery {
    public final long handle;
    public final long generation;
    public final long time;
    public final long catalogId;
    public final int selectedId;

    public OrbitalPickQuery(long handle, long generation, long time, long catalogId, int selectedId) {
        this.handle = handle;
        this.generation = generation;
        this.time = time;
        this.catalogId = catalogId;
        this.selectedId = selectedId;
    }
}
