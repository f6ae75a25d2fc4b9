package app.clouds;

/**
 * One cloud frame as cached or fetched: the encoded bytes, the period it covers, the HTTP
 * validators, and the SHA-256 of the bytes.
 */
public final class CachedCatalog {
    public final byte[] body;
    public final long startTime;
    public final long endTime;
    public final String etag;
    public final String modified;
    public final long fetchedAt;
    public final String sha256;

    public CachedCatalog(String etag, String modified, long startTime, long endTime, byte[] body)
            throws java.io.IOException {
        this(body, startTime, endTime, etag, modified, 0L);
    }

    public CachedCatalog(byte[] body, long startTime, long endTime, String etag, String modified,
                         long fetchedAt) throws java.io.IOException {
        this.body = body;
        this.startTime = startTime;
        this.endTime = endTime;
        this.etag = etag == null ? "" : etag;
        this.modified = modified == null ? "" : modified;
        this.fetchedAt = fetchedAt;
        this.sha256 = ArchiveCache.sha256Hex(body);
    }
}
