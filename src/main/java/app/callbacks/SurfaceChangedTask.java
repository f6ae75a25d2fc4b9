/*
 * Carries one surfaceChanged call from the main thread to the view's executor. It forwards the
 * call to the GL view only if, when it runs, the view is alive and no surface has been created,
 * changed or destroyed since it was queued.
 */
package app.callbacks;

import android.view.SurfaceHolder;

public final class SurfaceChangedTask implements Runnable {
	public final WallpaperSurfaceView owner;
	public final long frameId;
	public final long sequence;
	public final SurfaceHolder holder;
	public final int format;
	public final int width, height;

	public SurfaceChangedTask(WallpaperSurfaceView owner, long frameId, long sequence,
					   SurfaceHolder holder, int format, int width, int height) {
		this.owner = owner;
		this.frameId = frameId;
		this.sequence = sequence;
		this.holder = holder;
		this.format = format;
		this.width = width;
		this.height = height;
	}

	@Override
	public final void run() {
		WallpaperSurfaceView view = owner;
		// Both counters must match. surfaceGen moves on create and destroy, and changeGen on each
		// change or destroy, so only the newest resize for the current surface is applied.
		if (!view.destroyed && frameId == view.surfaceGen && sequence == view.changeGen)
			view.glView.surfaceChanged(holder, format, width, height);
	}
}
