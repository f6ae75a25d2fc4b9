/*
 * Adapts a one-argument callback to static m75 calls, where the mode fixed at construction decides
 * which call gets the captured target and the cast value.
 */
package app.dispatch;

import functions.Callback2;

import yads.ko1;
import yads.m75;
import yads.xb5;

/** Callback that passes its value to an m75 function, chosen by mode. */
public final class BooleanDispatcher implements Callback2 {
    public final int mode;
    public final m75 target;

    public BooleanDispatcher(m75 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // Mode 0 unboxes a Boolean, so null throws NullPointerException; modes 1 and above 2 cast
        // to ko1, and mode 2 casts to xb5.
        switch (this.mode) {
            case 0:  return m75.a(this.target, (boolean) value);
            case 1:  return m75.a(this.target, (ko1) value);
            case 2:  return m75.a(this.target, (xb5) value);
            default: return m75.b(this.target, (ko1) value);
        }
    }

}
