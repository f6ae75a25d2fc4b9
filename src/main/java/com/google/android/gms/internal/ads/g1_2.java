package com.google.android.gms.internal.ads;

/**
 * Two longs: a cloud period (a start, b end, in seconds), or the cloud-motion job slot of a
 * FrameSequencer (a the running native job or 0, b the cancel generation).
 */
public final class g1_2 {
    public long a;
    public long b;

    public g1_2(long a, long b) {
        this.a = a;
        this.b = b;
    }

    public g1_2(int kind) {
    }

    /**
     * True when the native result starts with the four-byte tag, for example "ECM1" for a motion
     * estimate and "ECM2" for a composed sequence.
     */
    public static boolean a(int tag, byte[] data) {
        return data != null && data.length >= 4
                && ((data[0] & 255) << 24 | (data[1] & 255) << 16 | (data[2] & 255) << 8 | (data[3] & 255)) == tag;
    }
}
