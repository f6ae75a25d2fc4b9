/*
 * Casts three arguments to m72, d9_2 and yd3 and passes them with the captured rn2 to rn2.a for
 * kind 0, rn2.b for kind 1, or rn2.c otherwise.
 */
package app.dispatch;

import yads.d9_2;
import yads.m72;
import yads.rn2;
import yads.yd3;

public final class TripleFunction implements sd.f_2 {
    public final int kind;
    public final rn2 db;

    public TripleFunction(rn2 db, int kind) {
        this.kind = kind;
        this.db = db;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        int kind = this.kind;
        // The casts run before the switch, so bad argument types fail the same way for every kind.
        m72 model = (m72) first;
        d9_2 target = (d9_2) second;
        yd3 options = (yd3) third;
        switch (kind) {
            case 0:
                return rn2.a(db, model, target, options);
            case 1:
                return rn2.b(db, model, target, options);
            default:
                return rn2.c(db, model, target, options);
        }
    }
}
