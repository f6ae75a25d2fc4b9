package app.data;

/**
 * A pair of cloud archive slots (app.clouds.CachedField): ResultSupplier kind 0 copies the
 * primary, any other kind the secondary.
 */
public final class FieldPair {
    public final Object primary;
    public final Object secondary;

    public FieldPair(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
