/*
 * Serves as both an r13 callback and a Task, storing owner and arg as Objects that are cast on
 * use. invoke routes by mode: mode 0 goes to si0.a and any other mode goes to xx1.a. execute reads
 * a scheduler from owner and schedules the endpoint in arg.
 */
package app.dispatch;

import com.google.android.gms.internal.consent_sdk.d;

import scheduling.Scheduler;
import tasks.Task;
import transport.Endpoint;

import yads.oe_2;
import yads.qe_2;
import yads.r13;
import yads.si0;
import yads.t34;
import yads.u34;
import yads.xx1;
import yads.y83;

/** Callback and task that forwards to one of several calls, chosen by mode. */
public final class ConsentCallback implements r13, Task {
    public final int mode, index;

    public final Object arg, owner;

    public ConsentCallback(Object owner, Object arg, int index, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.arg = arg;
        this.index = index;
    }

    /**
     * Fixes mode at 1, so invoke sends these two u34 objects to xx1.a.
     */
    public ConsentCallback(u34 owner, u34 arg,int i) {
        this.mode = 1;
        this.index = i;
        this.owner =owner;
        this.arg =arg;
    }

    /** Schedules the next attempt for the captured endpoint. */
    @Override
    public Object execute() {
        d form = (d) owner;
        Endpoint formError = (Endpoint) arg;

        ((Scheduler) form.d_3).schedule(formError, index + 1, false);

        return null;
    }

    @Override
    public void invoke(Object value) {
        switch (this.mode) {
            case 0:  si0.a((oe_2) owner, (y83) arg, index, (qe_2) value); return;
            default:  xx1.a(index, (u34) owner, (u34) arg, (t34) value);
        }
    }

}
