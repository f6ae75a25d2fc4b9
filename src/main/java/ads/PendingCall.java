/*
 * Stores the target and arguments of one of two deferred calls and replays that call when run, so
 * the call can be handed to an executor or handler as a Runnable. Each constructor fixes kind, and
 * run casts the generic fields back to the types that constructor accepted.
 */
package ads;

import com.ironsource.p4;
import com.ironsource.p4$c;

import io.appmetrica.analytics.coreapi.internal.executors.IHandlerExecutor;
import io.appmetrica.analytics.idsync.impl.u_2;

import java.util.List;

public final class PendingCall implements Runnable {

    /**
     * Set only by the constructors: 0 for the u_2 form, 1 for the p4 form; run sends every
     * non-zero value to the p4 call.
     */
    public final int kind;
    public final Object target;
    public final long value;
    public final Object first;
    public final Object second;
    public final Object third;

    public PendingCall(u_2 target, String first, String second, IHandlerExecutor executor, long value) {
        this.kind = 0;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = executor;
        this.value = value;
    }

    public PendingCall(p4 target, long value, List first, List second, p4.d third) {
        this.kind = 1;
        this.target = target;
        this.value = value;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                u_2.a((u_2) this.target, (String) this.first, (String) this.second, (IHandlerExecutor) this.third, this.value);
                break;
            default:
                p4$c.c((p4) this.target, this.value, (List) this.first, (List) this.second, (p4.d) this.third);
                break;
        }
    }
}
