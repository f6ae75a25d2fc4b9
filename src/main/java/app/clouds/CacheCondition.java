package app.clouds;

import java.util.function.BooleanSupplier;

public final class CacheCondition implements BooleanSupplier {
    public final AutoCloseable owner;
    public final int kind;
    public final long timeKey;

    public CacheCondition(AutoCloseable owner, long key, int kind) {
        this.kind = kind;
        this.owner = owner;
        timeKey = key;
    }

    @Override
    public final boolean getAsBoolean() {
        // Kind 0 requires a WallpaperCache owner and any other kind a CloudCache. A
        // mismatched owner throws ClassCastException.
        return switch (kind) {
            case 0 -> ((WallpaperCache) owner).isCurrent(timeKey);
            default -> ((CloudCache) owner).isCurrent(timeKey);
        };
    }
}
