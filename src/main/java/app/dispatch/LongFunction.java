/*
 * Unboxes a Long argument and passes it, with the captured ej1 and gu4, to yi1.a for kind 0 or to
 * yi1.b for any other kind.
 */
package app.dispatch;

import yads.ej1;
import yads.gu4;
import yads.yi1;

public final class LongFunction implements sd.c {
    public final int kind;
    public final ej1 i;
    public final gu4 px;

    public LongFunction(ej1 i, gu4 px, int kind) {
        this.kind = kind;
        this.i = i;
        this.px = px;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        // A null argument passes this cast but throws NullPointerException when the chosen branch
        // unboxes it.
        Long boxed = (Long) value;
        switch (kind) {
            case 0:
                {
                    long longValue = boxed;
                    return yi1.a(i, px, longValue);
                }
            default:
                {
                    long longValue = boxed;
                    return yi1.b(i, px, longValue);
                }
        }
    }
}
