/*
 * Supplies a new two-element array on each call: int[] for kind 0, float[] for any other kind.
 */
package app.ui;

import java.util.function.Supplier;

public final class ArraySupplier implements Supplier {
	public final int kind;

	public ArraySupplier(int kind) {
		this.kind = kind;
	}

	@Override public Object get() {
		switch (kind) {
			case 0: return new int[2];
		default:
			return new float[2];
		}
	}
}
