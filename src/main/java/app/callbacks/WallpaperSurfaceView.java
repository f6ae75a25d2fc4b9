/*
 * SurfaceView that hosts the wallpaper GL view and relays lifecycle events to it. Three volatile
 * counters let work on the main thread, the executor and the GL thread detect staleness:
 * generation for frame reports, and surfaceGen with changeGen for queued resizes. Resume, pause
 * and resize run in submission order on the executor, while surface creation and destruction go
 * straight to the GL view.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.ads.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import wallpaper.MyWallpaper_Settings;

public final class WallpaperSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	public final CloudCache owner;
	public final WallpaperRenderer renderer;
	public final CloseableAd glView;
	/**
	 * A single thread, so EngineTask and SurfaceChangedTask run in the order they were submitted.
	 */
	public final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(2));
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Starts at 32000 and 100 until the renderer replaces it after a finished frame whose values
	 * differ.
	 */
	public volatile ZoomRange frameTiming = new ZoomRange(32000, 100);
	public volatile boolean resumed, destroyed;
	public volatile long generation, surfaceGen, changeGen;

	public WallpaperSurfaceView(CloudCache owner, MyWallpaper_Settings settings, int appWidgetId) {
		super(settings);
		this.owner = owner;
		this.renderer = new WallpaperRenderer(this, settings, appWidgetId);
		// The renderer starts hidden, and setResumed makes it visible.
		this.renderer.setVisible(false);
		this.glView = new CloseableAd(this, settings);
		this.glView.setEGLContextClientVersion(2);
		this.glView.setRenderer(renderer);
		getHolder().addCallback(this);
	}

	public final void setResumed(boolean resumed) {
		if (destroyed) return;
		this.resumed = resumed;
		// Bumping generation drops any frame report still in flight. The state is reset to not
		// ready until a new frame reports.
		generation++;
		CloudCache.updateState(owner, false, false);
		renderer.setVisible(resumed);
		executor.execute(new EngineTask(this, 1));
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		if (destroyed) return;
		generation++;
		surfaceGen++;
		glView.surfaceCreated(holder);
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (destroyed) return;
		generation++;
		CloudCache.updateState(owner, false, false);
		final long frameId = surfaceGen;
		final long sequence = ++changeGen;
		executor.execute(new SurfaceChangedTask(this, frameId, sequence, holder, format, width, height));
	}

	/**
	 * Runs even after destroy. All three counters advance, so any queued resize is dropped before
	 * the GL view is told.
	 */
	@Override public final void surfaceDestroyed(SurfaceHolder holder) {
		generation++;
		surfaceGen++;
		changeGen++;
		renderer.invalidate();
		CloudCache.updateState(owner, false, false);
		glView.surfaceDestroyed(holder);
	}
}
