package binary;

/** Unsigned little-endian reads from a byte array. */
public final class LittleEndian {
    private LittleEndian() {
    }

    public static long readUInt32(int offset, byte[] bytes) {
        return (bytes[offset] & 0xffL)
                | (bytes[offset + 1] & 0xffL) << 8
                | (bytes[offset + 2] & 0xffL) << 16
                | (bytes[offset + 3] & 0xffL) << 24;
    }

    public static int readUInt16(int offset, byte[] bytes) {
        return (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8;
    }
}
