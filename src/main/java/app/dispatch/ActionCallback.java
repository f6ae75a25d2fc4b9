/*
 * Adapts a single-argument callback to one of two static routines on db1, chosen by kind, and
 * passes along the five objects captured at construction plus the incoming value. Kind 0 calls
 * db1.a and every other kind calls db1.b. Both routines get the arguments in the same order.
 */
package app.dispatch;

import android.view.View;

import yads.db1;
import yads.nx0;
import yads.tv1;
import yads.wz1;

public final class ActionCallback implements sd.c {
    public final int kind;
    public final db1 target;
    public final View item;
    public final nx0 outputHandler;
    public final wz1 sink;
    public final tv1 onOrbitModel;

    public ActionCallback(db1 target, View item, nx0 outputHandler, wz1 sink, tv1 onOrbitModel, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.outputHandler = outputHandler;
        this.sink = sink;
        this.onOrbitModel = onOrbitModel;
    }

    @Override
    public final Object invoke(Object value) {
        // Any kind other than 0, for example 1 or -1, goes to db1.b rather than failing.
        switch (kind) {
            case 0:
                {
                    wz1 sink = this.sink;
                    tv1 onOrbitModel = this.onOrbitModel;
                    return db1.a(target, item, outputHandler, sink, onOrbitModel, value);
                }
            default:
                {
                    wz1 sink = this.sink;
                    tv1 onOrbitModel = this.onOrbitModel;
                    return db1.b(target, item, outputHandler, sink, onOrbitModel, value);
                }
        }
    }
}
