package buffers;

/** Pixel bytes of one cloud texture (one byte per pixel), kept with its id, content hash and size. */
public final class CachedBuffer {
    public final long id;
    public final String hash;
    public final int width;
    public final int height;
    public final byte[] bytes;

    public CachedBuffer(long id, String hash, int width, int height, byte[] bytes) {
        this.id = id;
        this.hash = hash;
        this.width = width;
        this.height = height;
        this.bytes = bytes;
    }
}
