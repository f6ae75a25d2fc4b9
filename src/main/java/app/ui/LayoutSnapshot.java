/*
 * Value holder pairing an int index array with x and y floats.
 */
package app.ui;

public final class LayoutSnapshot {
	public final int[] indices;
	public final float x;
	public final float y;

	public LayoutSnapshot(int[] indices, float x, float y) {
		this.indices = indices;
		this.x = x;
		this.y = y;
	}
}
