package app.ui;

import java.util.function.LongBinaryOperator;

/**
 * Returns the larger of the two values.
 */
 public final class MaxLongOperator implements LongBinaryOperator {
	/**
	 * Holds no state, so one instance can be shared across threads.
	 */
	@Override
	public long applyAsLong(long left, long right) {
		return Math.max(left, right);
	}
}
