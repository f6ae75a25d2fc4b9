package app.earthmoon;

import app.clouds.CachedField;

/**
 * One archived cloud frame held by a LoadRequest slot: its own copy of the single-channel pixels
 * plus the size, time and ETag of the field it came from.
 */
public final class ArchiveFrame {
    public final int width;
    public final int height;
    public final long stamp;
    public final String label;
    public final byte[] data;

    public ArchiveFrame(CachedField field, byte[] data) {
        this.width = field.width;
        this.height = field.height;
        this.stamp = field.timestamp;
        this.label = field.label;
        this.data = data;
    }

    /**
     * Identifies the frame in the estimate cache, e.g. "1700000000:etag".
     */
    public final String key() {
        return stamp + ":" + label;
    }
}
