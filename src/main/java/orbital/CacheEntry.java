package orbital;

/**
 * The renderer's record for the selected object (OrbitalSelectTask checks it): [0] 1, [1] session,
 * [2] revision, [3] catalog id, [4] NORAD id, [5] sample time µs, [6] element epoch µs, [7] on
 * screen 0/1, [8..9] viewport w/h, [10..12] position km, [13..15] velocity km/s, [16] altitude km,
 * [17] speed km/s, [18..19] screen x/y (doubles as bits); extension [20] mask, [21] version, [22]
 * server time µs, [23] clock paused, [24] clock rate, [25] camera mode, [26] model id, [27] 2.
 */
public final class CacheEntry {
    public final long[] values;
    public final int position;
    public final long catalogId;
    public final long sampleTime;
    public final long epoch;
    public final int mask;
    public final long version;
    public final int mode;
    public final long modelId;

    public CacheEntry(long[] values) {
        this.values = values;
        this.catalogId = values[3];
        this.position = (int) values[4];
        this.sampleTime = values.length == 28 ? values[22] : values[5];
        this.epoch = values[6];
        boolean extended = values.length == 28;
        this.mask = extended ? (int) values[20] : 0;
        this.version = extended ? values[21] : 0L;
        this.mode = extended ? (int) values[25] : 0;
        this.modelId = extended ? values[26] : 0L;
    }

    public final double value(int index) {
        return Double.longBitsToDouble(values[index]);
    }

    public final boolean isOnScreen() {
        return values[7] == 1L;
    }

    public final double altitudeKm() {
        return value(16);
    }

    public final double speedKmS() {
        return value(17);
    }

    /** Elements stay usable for 48 h around their epoch. */
    public final boolean isValidAt(long nowMillis) {
        long now = nowMillis * 1000L;
        return now < epoch + 172_800_000_000L && now > epoch - 172_800_000_000L;
    }

    /** The sample is at most 2 s old and not ahead of the clock. */
    public final boolean isFresh(long nowMillis) {
        long age = nowMillis * 1000L - sampleTime;
        return age >= 0L && age <= 2_000_000L && isValidAt(nowMillis);
    }
}
