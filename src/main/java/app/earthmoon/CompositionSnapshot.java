/*
 * Holds one validated frame description taken from a 7-number array, together with revision and
 * timing values. parse is the checked way in and returns null for anything out of range.
 * validScale falls back to full scale when a reduced scale would be too small.
 */
package app.earthmoon;

public final class CompositionSnapshot {
    public final long revision;
    public final long stamp;
    public final long createdAt;
    public final long updatedAt;
    public final int variant;
    public final int layers;
    public final int type;
    public final float scale;
    /** The orbital frame time and camera revision the native frame was drawn with. */
    public final long frameTime;
    public final long cameraVersion;

    /**
     * Makes no checks of its own; index 0 is only a format marker and is not stored.
     */
    public CompositionSnapshot(double[] values, long revision, long stamp, long createdAt, long updatedAt) {
        this.type = (int) values[2];
        this.variant = (int) values[3];
        this.layers = (int) values[4];
        this.scale = (float) values[5];
        this.frameTime = (long) values[1];
        this.cameraVersion = (long) values[6];
        this.revision = revision;
        this.stamp = stamp;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public static CompositionSnapshot parse(double[] values, long revision, long stamp, long createdAt, long updatedAt) {
        if (values == null || values.length != 7 || stamp == 0L || revision < 0L || createdAt < 0L || updatedAt < 0L) {
            return null;
        }
        for (double value : values) {
            if (!Double.isFinite(value)) {
                return null;
            }
        }
        // Index 0 must be 1, and frame time and camera version must be whole numbers up to
        // 9.007199254740991E15, with frame time at least 1. Type must be 0 or 1, and variant and
        // layers must be whole numbers in [1, 32768]. Scale must lie in (0, 1] with min(variant,
        // layers)·scale above 1, so 2 and 0.5 fail while 4 and 0.5 pass.
        if (values[0] != 1.0d || values[1] < 1.0d || values[1] > 9.007199254740991E15d || values[1] != Math.rint(values[1]) || !(values[2] == 0.0d || values[2] == 1.0d) || values[3] < 1.0d || values[3] > 32768.0d || values[3] != Math.rint(values[3]) || values[4] < 1.0d || values[4] > 32768.0d || values[4] != Math.rint(values[4]) || values[5] <= 0.0d || values[5] > 1.0d || Math.min(values[3], values[4]) * values[5] <= 1.0d || values[6] < 0.0d || values[6] > 9.007199254740991E15d || values[6] != Math.rint(values[6])) {
            return null;
        }
        return new CompositionSnapshot((double[]) values.clone(), revision, stamp, createdAt, updatedAt);
    }

    /**
     * Returns 1 unless longEdge·scale reaches twice max(1, seed); for example, 100 at 0.5 allows a
     * seed of at most 25.
     */
    public static float validScale(float scale, float longEdge, int seed) {
        return !Float.isFinite(scale) || scale <= 0.0f || scale > 1.0f || !Float.isFinite(longEdge) || longEdge <= 0.0f || longEdge * scale < Math.max(1, seed) * 2.0d ? 1.0f : scale;
    }
}
