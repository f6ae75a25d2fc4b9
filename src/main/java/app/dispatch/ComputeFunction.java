/*
 * Unboxes an Integer to an int and passes it, with the source, attribute, tracker and context
 * captured at construction, to yi1.b for kind 0 or to yi1.a for any other kind.
 */
package app.dispatch;

import yads.ej1;
import yads.ri1;
import yads.wz1;
import yads.yi1;

public final class ComputeFunction implements sd.c {
    public final int kind;
    public final yi1 source;
    public final ej1 attr;
    public final wz1 scaleTracker;
    public final ri1 context;

    public ComputeFunction(yi1 source, ej1 attr, wz1 scaleTracker, ri1 context, int kind) {
        this.kind = kind;
        this.source = source;
        this.attr = attr;
        this.scaleTracker = scaleTracker;
        this.context = context;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        // The argument is unboxed here, so a null or non-Integer argument fails before either
        // routine runs.
        int intValue = (Integer) value;
        switch (kind) {
            case 0:
                return yi1.b(source, attr, scaleTracker, context, intValue);
            default:
                return yi1.a(source, attr, scaleTracker, context, intValue);
        }
    }
}
