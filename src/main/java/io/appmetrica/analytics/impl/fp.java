package io.appmetrica.analytics.impl;

import java.util.function.Consumer;

/**
 * A merged holder of small app tasks, one per kind. Kind 8: hands the value c to the consumer a
 * (the renderer's busy state, posted by ProbeConsumer). Other kinds (6, 7: RootActivity's GL-thread
 * tasks) are added by their owners.
 */
public final class fp implements Runnable {
    public final Object a;
    public final int b;
    public final Object c;

    public fp(Object a, int b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (b) {
            case 8:
                ((Consumer<Object>) a).accept(c);
                return;
            default:
                return;
        }
    }
}
