package selection;

/**
 * One committed orbital selection: a generation (bumped on every change; the native side echoes
 * it), the catalog (a catalog.OrbitalCatalog or null) and the selected id (0 = none).
 */
public final class SelectionState {
    public final long generation;
    public final Object catalog;
    public final int selectedId;

    public SelectionState(long generation, Object catalog, int selectedId) {
        this.generation = generation;
        this.catalog = catalog;
        this.selectedId = selectedId;
    }
}
