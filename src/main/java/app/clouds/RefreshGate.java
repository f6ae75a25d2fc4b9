/*
 * Reports whether a pending catalog load may continue: the cache must still treat its sequence as
 * current, the load must not be cancelled, and the current time must lie inside window.
 */
package app.clouds;

import java.util.function.BooleanSupplier;

public final class RefreshGate implements BooleanSupplier {
    public final WallpaperCache cache;
    public final PendingLoad catalog;
    public final TimeWindow window;

    public RefreshGate(WallpaperCache cache, PendingLoad catalog, TimeWindow window) {
        this.cache = cache;
        this.catalog = catalog;
        this.window = window;
    }

    @Override
    public final boolean getAsBoolean() {
        return cache.isCurrent(catalog.sequence) && !catalog.cancelled
                && window.contains(WallpaperCache.nowSeconds());
    }
}
