package gestures;

/** Where and with which pointer the current single-finger touch went down. */
public final class TapDetector {
    public int pointerId = -1;
    public float downX;
    public float downY;
}
