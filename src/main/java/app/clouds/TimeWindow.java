/*
 * Holds a half-open range [start, end), a copy of keys, and a fingerprint derived from both.
 */
package app.clouds;

import java.io.IOException;
import java.util.Arrays;

public final class TimeWindow {
    public final long end;
    public final long fingerprint;
    public final long[] keys;
    public final long start;

    public TimeWindow(long[] keys, long start, long end)
            throws IOException {
        this.keys = keys.clone();
        this.start = start;
        this.end = end;
        // Built from text such as "[1, 2]:10:20" for keys {1, 2}, start 10 and end 20.
        fingerprint = WallpaperCache.cacheKey(Arrays.toString(keys)
                + ':' + start + ':' + end);
    }

    public final boolean contains(long time) {
        return time >= start && time < end;
    }
}
