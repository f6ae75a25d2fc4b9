/*
 * Applies one of four w23 routines to the captured list and an n82 argument, choosing c, d, a or b
 * for kind 0, 1, 2 and any other kind.
 */
package app.dispatch;

import java.util.ArrayList;
import java.util.List;

import yads.n82;
import yads.w23;

public final class ListMapper implements sd.c {
    public final int kind;
    public final List list;

    public ListMapper(ArrayList list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return w23.c(list, (n82) value);
            case 1:
                return w23.d(list, (n82) value);
            case 2:
                return w23.a(list, (n82) value);
            default:
                return w23.b(list, (n82) value);
        }
    }
}
