package app.ui;

/**
 * The array is stored, not copied, so the creator and this object share it.
 */
public final class LayoutSnapshot {
	public final int[] pixels;
	public final float centerX;
	public final float centerY;

	public LayoutSnapshot(int[] pixels, float centerX, float centerY) {
		this.pixels = pixels;
		this.centerX = centerX;
		this.centerY = centerY;
	}
}
