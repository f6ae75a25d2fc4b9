package input;

import app.clouds.CachedField;
import app.clouds.TimeWindow;

/**
 * Two neighbouring archive fields loaded for one slot of a window.
 */
public final class InputSample {
    public final long windowStart;
    public final int index;
    public final int nextIndex;
    public final TimeWindow window;
    public final CachedField fieldA;
    public final CachedField fieldB;

    public InputSample(TimeWindow window, int index, CachedField fieldA, CachedField fieldB) {
        // windowStart carries the window's fingerprint, which the receiver matches against its
        // request.
        this.windowStart = window.fingerprint;
        this.index = index;
        this.nextIndex = (index + 1) % window.keys.length;
        this.window = window;
        this.fieldA = fieldA;
        this.fieldB = fieldB;
    }
}
