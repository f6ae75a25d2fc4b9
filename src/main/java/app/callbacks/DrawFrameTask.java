/*
 * Runs on the main thread after a rendered frame and passes the renderer's two reported flags to
 * CloudCache.updateState, unless the host view was destroyed or paused, or has moved to a newer
 * generation since that frame.
 */
package app.callbacks;

public final class DrawFrameTask implements Runnable {
	public final WallpaperRenderer renderer;
	public final long frameId;
	public final boolean paused;
	public final boolean busy;

	public DrawFrameTask(WallpaperRenderer renderer, long frameId, boolean paused, boolean busy) {
		this.renderer = renderer;
		this.frameId = frameId;
		this.paused = paused;
		this.busy = busy;
	}

	@Override
	public final void run() {
		WallpaperRenderer renderer = this.renderer;
		if (!renderer.host.destroyed && renderer.host.resumed && frameId == renderer.host.generation) CloudCache.updateState(renderer.host.owner, paused, busy);
	}
}
