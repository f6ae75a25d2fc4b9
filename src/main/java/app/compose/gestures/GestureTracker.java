package app.compose.gestures;

import app.earthmoon.GlobeMotion;
import app.earthmoon.WallpaperComposition;

/** One-finger drag of the composition preview's globe. */
public final class GestureTracker {
	public final int kind;
	public final Object motion = new GlobeMotion();
	public boolean dragging;

	public GestureTracker(int kind) {
		this.kind = kind;
	}

	/**
	 * Feeds a move to the drag and returns the composition at the globe's new angles; without a
	 * running drag the composition comes back unchanged.
	 */
	public final WallpaperComposition drag(WallpaperComposition composition, float x, float y, long time) {
		if (!dragging) {
			return composition;
		}
		GlobeMotion globe = (GlobeMotion) motion;
		globe.touch(x, y, time);
		globe.xMotion.update(time);
		globe.yMotion.update(time);
		return new WallpaperComposition((float) globe.xMotion.angle, (float) globe.yMotion.angle, composition.quality);
	}
}
