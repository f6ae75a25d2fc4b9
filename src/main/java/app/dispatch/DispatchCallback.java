package app.dispatch;

import app.bootstrap.RetryState;

/** Status hook of a catalog fetch (kind 25): the ledger state keeps the last HTTP status seen. */
public final class DispatchCallback {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public DispatchCallback(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    public void onStatus(int code) {
        ((RetryState) arg).httpStatus = code;
    }
}
