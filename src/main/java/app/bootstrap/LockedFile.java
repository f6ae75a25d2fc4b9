package app.bootstrap;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

/** An open lock file and the lock held on it; close releases both. */
public final class LockedFile implements AutoCloseable {
    public final RandomAccessFile file;
    public final FileLock lock;

    public LockedFile(RandomAccessFile file, FileLock lock) {
        this.file = file;
        this.lock = lock;
    }

    @Override
    public void close() throws IOException {
        try {
            lock.release();
        } finally {
            file.close();
        }
    }
}
