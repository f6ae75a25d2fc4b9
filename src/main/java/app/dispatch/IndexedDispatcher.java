/*
 * Holds only a mode and, on each call, forwards the value to one of many static functions chosen
 * by that mode, returning whatever that function returns. Because it has no other state, one
 * instance per mode can be reused by any caller.
 */
package app.dispatch;

import android.view.View;

import functions.Callback2;

import yads.g20;
import yads.i31;
import yads.i41;
import yads.ij;
import yads.it0;
import yads.iv0;
import yads.j81;
import yads.jb1;
import yads.je1;
import yads.jg1;
import yads.js0;
import yads.jz;
import yads.k20;
import yads.k71;
import yads.ki1;
import yads.kl4;
import yads.km1;
import yads.qa4;

/** Stateless callback that forwards its value to one of many functions, chosen by mode. */
public final class IndexedDispatcher implements Callback2 {
    public final int mode;

    public IndexedDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object value) {
        // Modes 5 to 14 map in order to j81.a through j81.j, modes 21 to 24 map to k71.a through
        // k71.d, and modes 27 and 28 map to km1.a and km1.b. Any mode above 28, or any negative
        // mode, reaches km1.c. Mode 2 unboxes a Float, so null fails, and the String, View, g20
        // and qa4 cases throw ClassCastException on a value of any other type.
        switch (this.mode) {
            case 0:  return i31.a((String) value);
            case 1:  return i41.a(value);
            case 2:  return ij.a((float) value );
            case 3:  return it0.a(value);
            case 4:  return iv0.a((String) value);
            case 5:  return j81.a(value);
            case 6:  return j81.b( value);
            case 7:  return j81.c(  value);
            case 8:  return j81.d(  value);
            case 9:  return j81.e(  value);
            case 10: return j81.f(  value);
            case 11: return j81.g(  value);
            case 12: return j81.h( value);
            case 13: return j81.i(  value);
            case 14: return j81.j(  value);
            case 15: return jb1.a((String) value);
            case 16: return je1.a( value);
            case 17: return jg1.a((String) value);
            case 18: return js0.a(value);
            case 19: return jz.b( (View) value);
            case 20: return k20.a((g20) value);
            case 21: return k71.a( value);
            case 22: return k71.b( value);
            case 23: return k71.c( value);
            case 24: return k71.d( value);
            case 25: return ki1.a(value);
            case 26: return kl4.a((qa4) value);
            case 27: return km1.a(value);
            case 28: return km1.b(value);
            default: return km1.c(value);
        }
    }

}
