package app.bootstrap;

/** Carries an exception thrown by a result listener. */
public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(RuntimeException cause) {
        super(cause);
    }
}
