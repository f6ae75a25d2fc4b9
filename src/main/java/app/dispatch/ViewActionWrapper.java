/*
 * Forwards each value, together with a captured view, nx0 source and wz1 context, to one of four
 * static tx0 functions picked by mode.
 */
package app.dispatch;

import android.view.View;

import functions.Callback2;

import yads.nx0;
import yads.tx0;
import yads.wz1;

/** Callback that applies a value to a captured View, chosen by mode. */
public final class ViewActionWrapper implements Callback2 {
    public final int mode;
    public final View view;
    public final nx0 source;
    public final wz1 context;

    public ViewActionWrapper(View view, nx0 source, wz1 context, int mode) {
        this.mode = mode;
        this.view = view;
        this.source = source;
        this.context = context;
    }

    @Override
    public final Object invoke(Object value) {
        // Mode 0 maps to b, mode 1 to c and mode 2 to d, and any other mode falls to a; the value
        // is passed on without a cast.
        switch (this.mode) {
            case 0:  return tx0.b(view, source, context, value );
            case 1:  return tx0.c(view, source, context, value);
            case 2:  return tx0.d(view, source, context, value);
            default: return tx0.a(view, source, context, value);
        }

    }

}
