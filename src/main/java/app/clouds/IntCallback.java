/*
 * IntConsumer over a Counters instance; accept ignores the status value and only dereferences the
 * target.
 */
package app.clouds;

import java.util.function.IntConsumer;

public final class IntCallback implements IntConsumer {
    public IntCallback(Counters counters) {
        this.target = counters;
    }

    public final Counters target;

    public final void accept(int r) {
        this.target.getClass();
    }
}
