/*
 * Immutable snapshot of a cloud texture frame: its time window in seconds, ETag, expiry and a
 * state code. isActiveAt is true only for states 1 or 2 and only for a time inside the half-open
 * window [startTime, endTime).
 */
package app.clouds;

public final class CloudFrame {
    public final int startX;
    public final int endX;
    public final byte[] data;
    public final long startTime;
    public final long endTime;
    public final String etag;
    // 1 and 2: frame covers the current time, 3: outside its time range, 4: no frame
    public final int state;
    public final long expiryTime;

    public CloudFrame(int startX, int endX, byte[] data, long startTime, long endTime, String etag, int state, long expiryTime) {
        this.startX = startX;
        this.endX = endX;
        this.data = data;
        this.startTime = startTime;
        this.endTime = endTime;
        this.etag = etag;
        this.state = state;
        this.expiryTime = expiryTime;
    }

    /**
     * With startTime 100 and endTime 200, 199 is active and 200 is not.
     */
    public final boolean isActiveAt(long timeSeconds) {
            int state = this.state;
            return (state == 1 || state == 2) && timeSeconds >= this.startTime && timeSeconds < this.endTime;
        }
}
