/*
 * Wraps a stream so that each read first checks the request's cancellation and deadline, then adds
 * the bytes returned to count and throws once the total passes capacity.
 */
package app.bootstrap;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Counts the bytes read, fails past the capacity and checks the request's deadline. */
public final class CountingInputStream extends FilterInputStream {
    public final int capacity;
    public final RequestState request;
    public long count;

    public CountingInputStream(InputStream in, int capacity, RequestState request) {
        super(in);
        this.capacity = capacity;
        this.request = request;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        // Routing through the bulk read keeps single-byte reads counted and deadline-checked too.
        int n = read(one, 0, 1);
        return n == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        request.checkDeadline();
        int n = super.read(buffer, offset, length);
        if (n > 0) {
            count += n;
            // With capacity 100 and count 96, an 8-byte read brings count to 104 and throws.
            if (count > capacity) {
                throw new ValidationException("WIRE_CAPACITY");
            }
        }
        return n;
    }
}
