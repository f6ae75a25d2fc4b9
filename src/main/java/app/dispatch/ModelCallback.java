/*
 * Dispatches one argument to rl5 by selectorId: an hh0 to rl5.a for 0, a String to rl5.a for 1,
 * and a String to rl5.b for any other id.
 */
package app.dispatch;

import yads.hh0;
import yads.rl5;

public final class ModelCallback implements sd.c {
    public final int selectorId;
    public final rl5 receiver;

    public ModelCallback(rl5 receiver, int selectorId) {
        this.selectorId = selectorId;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object value) {
        switch (selectorId) {
            case 0:
                return rl5.a(receiver, (hh0) value);
            case 1:
                return rl5.a(receiver, (String) value);
            default:
                return rl5.b(receiver, (String) value);
        }
    }
}
