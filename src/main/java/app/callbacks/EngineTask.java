/*
 * Runs GL view lifecycle work for a WallpaperSurfaceView, chosen by mode. Mode 0 closes the GL
 * view and destroys the renderer, mode 1 resumes or pauses the GL view to match the host, and any
 * other mode sets renderer interactivity.
 */
package app.callbacks;

public final class EngineTask implements Runnable {
	public final WallpaperSurfaceView owner;
	public final int mode;

	public EngineTask(WallpaperSurfaceView owner, int mode) {
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				WallpaperSurfaceView view = owner;
				view.glView.close();
				view.renderer.destroy();
				break;
			case 1:
				WallpaperSurfaceView view1 = owner;
				if (!view1.destroyed) {
					// The mode 2 task is queued to the GL view before the resume or pause, so
					// interactivity follows the resumed flag as read when that task runs.
					view1.glView.queueEvent(new EngineTask(view1, 2));
					if (view1.resumed) view1.glView.onResume();
					else view1.glView.onPause();
				}
				break;
			default:
				WallpaperSurfaceView view2 = owner;
				if (!view2.destroyed) view2.renderer.setInteractive(view2.resumed);
				break;
		}
	}
}
