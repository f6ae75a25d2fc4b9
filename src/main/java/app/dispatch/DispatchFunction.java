/*
 * Casts two untyped arguments according to kind and passes them with the captured rn2 to one of
 * three rn2.a overloads. Kind 0 takes d9_2 with i72, kind 1 takes d9_2 with yd3, and any other
 * kind takes hx2 with o72.
 */
package app.dispatch;

import yads.d9_2;
import yads.hx2;
import yads.i72;
import yads.o72;
import yads.rn2;
import yads.yd3;

public final class DispatchFunction implements sd.e_2 {
    public final int kind;
    public final rn2 db;

    public DispatchFunction(rn2 db, int kind) {
        this.kind = kind;
        this.db = db;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The casts happen inside each branch, so wrong argument types fail with
        // ClassCastException only for the chosen kind.
        switch (kind) {
            case 0:
                {
                    d9_2 target = (d9_2) first;
                    i72 entry = (i72) second;
                    return rn2.a(db, target, entry);
                }
            case 1:
                {
                    d9_2 target = (d9_2) first;
                    yd3 options = (yd3) second;
                    return rn2.a(db, target, options);
                }
            default:
                {
                    hx2 source = (hx2) first;
                    o72 update = (o72) second;
                    return rn2.a(db, source, update);
                }
        }
    }
}
