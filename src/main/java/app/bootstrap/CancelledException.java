package app.bootstrap;

import java.io.IOException;

/** Thrown once a request has been cancelled. */
public final class CancelledException extends IOException {
    public CancelledException() {
        super("CANCELLED");
    }

    public CancelledException(int code) {
        this();
    }
}
