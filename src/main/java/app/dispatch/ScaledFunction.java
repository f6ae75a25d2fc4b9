/*
 * Unboxes a Long and passes it, together with the captured ej1, gu4, e31, wz1 and display metrics,
 * to yi1.a for kind 0 or to yi1.b for any other kind.
 */
package app.dispatch;

import android.util.DisplayMetrics;

import yads.e31;
import yads.ej1;
import yads.gu4;
import yads.wz1;
import yads.yi1;

public final class ScaledFunction implements sd.c {
    public final int kind;
    public final ej1 i;
    public final gu4 px;
    public final e31 sp;
    public final wz1 density;
    public final DisplayMetrics metrics;

    public ScaledFunction(ej1 i, gu4 px, e31 sp, wz1 density, DisplayMetrics metrics, int kind) {
        this.kind = kind;
        this.i = i;
        this.px = px;
        this.sp = sp;
        this.density = density;
        this.metrics = metrics;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        // Unboxing happens before the switch, so a null argument fails whatever the kind.
        long longValue = (Long) value;
        switch (kind) {
            case 0:
                return yi1.a(i, px, sp, density, metrics, longValue);
            default:
                return yi1.b(i, px, sp, density, metrics, longValue);
        }
    }
}
