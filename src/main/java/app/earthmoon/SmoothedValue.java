/*
 * Eases a float from one value to another over 300 ms along a smoothstep curve; setTarget starts a
 * move and step(time) samples it. Every method is synchronized, so one thread can set targets
 * while another reads.
 */
package app.earthmoon;

public final class SmoothedValue {
    private static final float DURATION = 300.0f;
    public float from = 1.0f;
    public float current = 1.0f;
    public float target = 1.0f;
    public long timestamp;
    public boolean initialized;

    public SmoothedValue() {
    }

    public SmoothedValue(float f) {
        this.target = f;
        this.current = f;
        this.from = f;
    }

    public final synchronized float getCurrent() {
        return this.current;
    }

    // Smoothstep from the start value to the target over DURATION milliseconds.
    public final synchronized float step(long j) {
        // t is the elapsed fraction, clamped to [0, 1], and current = from + (target - from)·t²(3
        // - 2t). For example, going from 0 to 1, 150 ms in gives 0.5, and at t = 1 current is set
        // to target exactly.
        float current2 = Math.max(0.0f, Math.min(1.0f, ((float) (j - this.timestamp)) / DURATION));
        this.current = (3.0f - (2.0f * current2)) * ((this.target - this.from) * current2 * current2) + this.from;
        if (current2 == 1.0f) {
            this.current = this.target;
        }
        return this.current;
    }

    /**
     * The first call, or z, jumps straight to f. Otherwise a new target restarts the ease from the
     * current value at j, so retargeting mid-move causes no jump, and an unchanged target is
     * ignored.
     */
    public final synchronized void setTarget(float f, long j, boolean z) {
        if (!this.initialized || z) {
            this.target = f;
            this.current = f;
            this.from = f;
            this.timestamp = j;
            this.initialized = true;
        } else if (f != this.target) {
            step(j);
            this.from = this.current;
            this.target = f;
            this.timestamp = j;
        }
    }
}
