package app.dispatch;

import functions.Thunk;

import yads.yv1;

/** Thunk that calls one of two yv1 functions, chosen by mode. */
public final class SupplierAdapter implements Thunk {
    public final int mode;
    public final yv1 target;

    public SupplierAdapter(yv1 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Mode 0 calls yv1.a; every other value, negative ones included, falls through to yv1.b.
        switch (this.mode) {
            case 0:  return yv1.a(this.target);
            default: return yv1.b(this.target);
        }
    }

}
