/*
 * GL renderer for the wallpaper view. Each frame it applies the owner's current draft composition
 * and draws the scene. It posts a DrawFrameTask to the main thread only when the generation, ready
 * flag or paused flag differ from the last report. Surface creation and resize clear lastFrameId
 * so the next frame always reports, and frames also refresh the host's frameTiming from baseSize
 * and the draft quality.
 */
package app.callbacks;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.earthmoon.WallpaperComposition;

import callbacks.RendererCallback;

import wallpaper.MyWallpaper_Settings;

public final class WallpaperRenderer extends BaseRenderer {
	public final WallpaperSurfaceView host;
	public long lastFrameId = Long.MIN_VALUE;
	public boolean lastPaused, lastReady;
	public boolean paused;

	public WallpaperRenderer(WallpaperSurfaceView host, MyWallpaper_Settings settings, int appWidgetId) {
		super(settings, appWidgetId);
		this.host = host;
		this.stateCallback = new RendererCallback(this, 7);
		// Settings are loaded at once only when none are needed first and a reload is pending.
		if (!this.needsSettings && this.reloadPending) loadSettings(true);
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		paused = false;
		// Long.MIN_VALUE matches no real generation, which forces a report on the next frame.
		lastFrameId = Long.MIN_VALUE;
		applyDraft(host.owner.draft.get());
		initRenderer(true);
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		lastFrameId = Long.MIN_VALUE;
		setWindowSize(width, height, false);
	}

	@Override
	public final void onDrawFrame(GL10 gl) {
		if (host.destroyed || !host.resumed) return;
		long frameId = host.generation;
		WallpaperComposition composition = host.owner.draft.get();
		applyDraft(composition);
		drawScene(true);
		// The host may be paused, destroyed or moved to a new generation while the scene draws.
		// Such a frame reports nothing.
		if (host.destroyed || !host.resumed || frameId != host.generation) return;
		int magnifyNumerator = this.baseSize;
		ZoomRange frameTiming = host.frameTiming;
		// A new ZoomRange replaces the volatile field instead of being changed in place, so
		// readers see pivot and limit change together.
		if (magnifyNumerator != frameTiming.pivot || composition.quality != frameTiming.limit) host.frameTiming = new ZoomRange(magnifyNumerator, composition.quality);
		// Ready requires a native scene showing the draft's body, no pending reload, rendering and
		// not paused.
		boolean ready = !(paused || this.nativeHandle == 0L || !this.draftReady || this.reloadPending || !this.rendering);
		// An unchanged generation with the same ready and paused flags posts nothing, so a steady
		// scene doesn't flood the main thread.
		if (frameId == lastFrameId && ready == lastReady && (paused == lastPaused)) return;
		lastFrameId = frameId;
		lastReady = ready;
		lastPaused = paused;
		host.mainHandler.post(new DrawFrameTask(this, frameId, ready, paused));
	}

	/** Main thread, on close: the next frames draw nothing. */
	public final void setRendering(boolean on) {
		this.rendering = on;
	}

	/** Main thread, on close: cloud loading stops with the hidden state. */
	public final void stop() {
		setVisible(false);
	}
}
