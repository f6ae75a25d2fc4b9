package app.dispatch;

/** A plain lock object, tagged with its kind (1: the globe zoom lock). */
public final class TokenLock {
    public final int kind;

    public TokenLock(int kind) {
        this.kind = kind;
    }
}
