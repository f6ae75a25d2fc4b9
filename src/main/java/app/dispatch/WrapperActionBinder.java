/*
 * Binds four captured objects so that each call passes them, along with the incoming value, to one
 * of four static bm1 functions picked by mode.
 */
package app.dispatch;

import functions.Callback2;

import yads.bm1;
import yads.hb1;
import yads.wl1;
import yads.wz1;

/** Callback that passes a value with four captured objects to a bm1 function, chosen by mode. */
public final class WrapperActionBinder implements Callback2 {
	public final int mode;
    public final bm1 first;
    public final hb1 second;
	public final wl1 third;
	public final wz1 fourth;

	public WrapperActionBinder(bm1 first, hb1 second, wl1 third, wz1 fourth, int mode) {
		this.mode = mode;
        this.first = first;
        this.second = second;
		this.third = third;
		this.fourth = fourth;
	}

	@Override
	public final Object invoke(Object value) {
		// Mode 0 maps to b, mode 1 to c and mode 2 to d, and any other mode, including a negative
		// one, reaches a.
		switch (this.mode) {
            case 0:  return bm1.b(first, second, third, fourth,  value);
            case 1:  return bm1.c(first, second, third, fourth,  value);
            case 2:  return bm1.d(first, second, third, fourth,  value);
			default: return bm1.a(first, second, third, fourth,  value);
		}

	}

}
