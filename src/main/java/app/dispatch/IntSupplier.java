/*
 * Supplies a value computed from the captured int, calling pk.a for kind 0 and pk.b for any other
 * kind on each get call.
 */
package app.dispatch;

import yads.kz4;
import yads.pk;

public final class IntSupplier implements kz4 {
    public final int kind;
    public final int value;

    public IntSupplier(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return pk.a(value);
            default:
                return pk.b(value);
        }
    }
}
