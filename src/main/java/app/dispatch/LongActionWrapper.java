package app.dispatch;

import functions.Callback2;

import yads.e35;

/** Callback that passes a Long value to one of two e35 functions, chosen by mode. */
public final class LongActionWrapper implements Callback2 {
    public final int mode;
    public final e35 target;

    public LongActionWrapper(e35 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // Both branches unbox the value as a Long, so null or an Integer throws instead of
        // converting.
        switch (this.mode) {
            case 0: return e35.a(this.target, (long) value);
            default: return e35.b(this.target, (long) value);
        }
    }

}
