/*
 * Holds a DelayedTask and a Payload together in final fields set once by the constructor.
 */
package app.flags;

import tasks.DelayedTask;

public final class Pair {
    public final DelayedTask first;
    public final Payload second;

    public Pair(DelayedTask delayedTask, Payload payload) {
        this.first = delayedTask;
        this.second = payload;
    }
}
