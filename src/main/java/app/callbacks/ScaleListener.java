/*
 * Handles pinches in two ways. In mode 0 it zooms the quality of a CloudCache draft, and in any
 * other mode it forwards the scale factor to the OrbitalPanel's GL view through pan.
 */
package app.callbacks;

import android.os.SystemClock;
import android.view.ScaleGestureDetector;

import app.ui.OrbitalPanel;

import app.earthmoon.WallpaperComposition;

public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{
	public final Object target;
	public final int mode;

	public ScaleListener(Object target, int mode) {
		this.target = target;
		this.mode = mode;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		switch (mode) {
			case 0:
				CloudCache owner = (CloudCache) target;
				// Seeds currentZoom from the draft so each pinch scales from the value now shown.
				// Returning false vetoes the gesture when gestures are off, applying is not
				// allowed or the cache is closed.
				owner.flushGesture(SystemClock.uptimeMillis());
				owner.currentZoom = owner.draft.get().quality;
				return owner.gesturesEnabled && owner.applyAllowed && !owner.closed;
			default: return super.onScaleBegin(detector);
		}
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		switch (mode) {
			case 0:
				CloudCache owner = (CloudCache) target;
				float scaleFactor = detector.getScaleFactor();
				if (!Float.isFinite(scaleFactor) || scaleFactor <= 0) return false;
				// Zoom builds up in a double and is clamped to 50..300, e.g. 200 × 1.8 = 360
				// becomes 300. Rounding happens only when the draft is written, so small factors
				// still add up.
				owner.currentZoom = Math.max(50.0, Math.min(300.0, owner.currentZoom * scaleFactor));
				WallpaperComposition composition = owner.draft.get();
				CloudCache.updateDraft(owner, new WallpaperComposition(composition.latitude, composition.longitude, (int) Math.round(owner.currentZoom)));
				return true;
			default:
				((OrbitalPanel) target).activity.glView.pan(0.0F, 0.0F, detector.getScaleFactor(), false);
				return true;
		}
	}
}
