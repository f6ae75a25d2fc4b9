/*
 * Turns seek bar moves into new draft compositions that keep latitude and longitude and replace
 * quality, and flushes any pending gesture when a drag on the bar begins.
 */
package app.callbacks;

import android.os.SystemClock;
import android.widget.SeekBar;

import app.earthmoon.WallpaperComposition;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final CloudCache owner;

	public ProgressSeekListener(CloudCache owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int quality, boolean fromUser) {
		if (fromUser) {
			// The seek bar starts at a quality of 50
			WallpaperComposition composition = owner.draft.get();
			// Progress maps to quality by adding 50, so progress 0 gives 50 and 250 gives 300.
			// Changes set from code are ignored, so they don't rewrite the draft.
			CloudCache.updateDraft(owner, new WallpaperComposition(composition.latitude, composition.longitude, quality + 50));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		owner.flushGesture(SystemClock.uptimeMillis());
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
