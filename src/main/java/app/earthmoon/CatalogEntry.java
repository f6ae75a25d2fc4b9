/*
 * Immutable snapshot of one catalog slot. It copies the time window's bounds, key count and
 * fingerprint, the size, stamps, labels and data of two archive frames, and the raw archive bytes
 * and a generation number.
 */
package app.earthmoon;

import app.clouds.TimeWindow;

public final class CatalogEntry {
    public final int index;
    public final int keyCount;
    public final long fingerprint;
    public final long start;
    public final long end;
    public final int width;
    public final int height;
    public final long stamp;
    public final long secondStamp;
    public final String label;
    public final String secondLabel;
    public final byte[] data;
    public final byte[] secondData;
    public final byte[] archive;
    public final long generation;

    /**
     * width and height come from the first frame only. The second frame contributes just its
     * stamp, label and data.
     */
    public CatalogEntry(TimeWindow timeWindow, int n, ArchiveFrame frame, ArchiveFrame frame2, byte[] byArray, long l) {
        this.index = n;
        this.keyCount = timeWindow.keys.length;
        this.fingerprint = timeWindow.fingerprint;
        this.start = timeWindow.start;
        this.end = timeWindow.end;
        this.width = frame.width;
        this.height = frame.height;
        this.stamp = frame.stamp;
        this.secondStamp = frame2.stamp;
        this.label = frame.label;
        this.secondLabel = frame2.label;
        this.data = frame.data;
        this.secondData = frame2.data;
        this.archive = byArray;
        this.generation = l;
    }

    /**
     * Tests the half-open window [start, end). With start 100 and end 200, 100 and 199 give true,
     * while 99 and 200 give false.
     */
    public final boolean contains(long l) {
        boolean bl;
        if (l < this.start) {
            bl = false;
            return bl;
        }
        if (l < this.end) {
            bl = true;
        } else {
            bl = false;
        }
        return bl;
    }
}
