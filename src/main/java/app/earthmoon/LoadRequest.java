/*
 * Describes one pending load: its window start, end and length, the TimeWindow, flags, four
 * ArchiveFrame slots to fill, and a retry counter that LoadTask raises.
 */
package app.earthmoon;

import app.clouds.TimeWindow;

public final class LoadRequest {
    public int attempts;
    public final ArchiveFrame[] slots;
    public final long start;
    public final long end;
    public final long length;
    public final TimeWindow info;
    public final int flags;

    public LoadRequest(long start, long end, long length, TimeWindow info, int flags) {
        this.slots = new ArchiveFrame[4];
        this.start = start;
        this.end = end;
        this.length = length;
        this.info = info;
        this.flags = flags;
    }
}
