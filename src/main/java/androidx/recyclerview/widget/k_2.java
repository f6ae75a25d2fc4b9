package androidx.recyclerview.widget;

/**
 * A value with the time or generation it belongs to: d is the number, e the value.
 */
public final class k_2 {
    public final long d;
    public final Object e;
    public final int kind;

    public k_2(Object e, long d, int kind) {
        this.d = d;
        this.e = e;
        this.kind = kind;
    }

    public k_2(long d, Object e, int kind) {
        this(e, d, kind);
    }
}
