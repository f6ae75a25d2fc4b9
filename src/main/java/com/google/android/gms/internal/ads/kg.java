package com.google.android.gms.internal.ads;

/**
 * Callback handle that names its owner and kind.
 */
public final class kg {
    public final Object owner;
    public final int kind;

    public kg(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
