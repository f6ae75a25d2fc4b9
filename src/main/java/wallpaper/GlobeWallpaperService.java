package wallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.NamedThreadFactory;
import app.earthmoon.WallpaperPrefs;

/**
 * A live wallpaper of one body. Each engine draws through an EngineRenderer on its own surface,
 * the way the composition preview does (app.callbacks.WallpaperSurfaceView): holder events go to
 * a GL view that is not in a window, size changes and resume/pause run in order on a lifecycle
 * thread, and work for the renderer runs on the GL thread.
 */
public abstract class GlobeWallpaperService extends WallpaperService {
	public final int body;

	protected GlobeWallpaperService(int body) {
		this.body = body;
	}

	@Override
	public Engine onCreateEngine() {
		return new GlobeEngine();
	}

	public final class GlobeEngine extends Engine {
		public final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(1));
		public EngineRenderer renderer;
		public EngineGLView glView;
		public volatile boolean visible, destroyed;
		/** surfaceGen counts surface creates and destroys, changeGen each size change. */
		public volatile long surfaceGen, changeGen;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			renderer = new EngineRenderer(GlobeWallpaperService.this, body);
			renderer.setVisible(false);
			glView = new EngineGLView(this, GlobeWallpaperService.this);
			glView.setEGLContextClientVersion(2);
			glView.setPreserveEGLContextOnPause(true);
			glView.setRenderer(renderer);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			if (destroyed) return;
			surfaceGen++;
			glView.surfaceCreated(holder);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			if (destroyed) return;
			// Runs only if the surface was not recreated and no newer change was queued since.
			final long frameId = surfaceGen;
			final long sequence = ++changeGen;
			executor.execute(() -> {
				if (!destroyed && frameId == surfaceGen && sequence == changeGen) {
					glView.surfaceChanged(holder, format, width, height);
				}
			});
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			surfaceGen++;
			changeGen++;
			renderer.invalidate();
			glView.surfaceDestroyed(holder);
			super.onSurfaceDestroyed(holder);
		}

		/**
		 * Shown: this engine takes the body's save token, then the GL thread resumes. Hidden: the
		 * view position (volatile angles) is saved at once, then the view pauses.
		 */
		@Override
		public void onVisibilityChanged(boolean nowVisible) {
			super.onVisibilityChanged(nowVisible);
			if (destroyed) return;
			visible = nowVisible;
			if (nowVisible) {
				claimSaveToken();
			}
			renderer.setVisible(nowVisible);
			if (!nowVisible) {
				renderer.saveViewPosition();
			}
			executor.execute(this::applyVisibility);
		}

		/** Lifecycle thread, in order with size changes; reads the latest visibility. */
		public void applyVisibility() {
			if (destroyed) return;
			glView.queueEvent(() -> {
				if (!destroyed) renderer.setInteractive(visible);
			});
			if (visible) {
				glView.onResume();
			} else {
				glView.onPause();
			}
		}

		/**
		 * saveViewPosition writes only while the renderer's compositionHandle is the body's current
		 * revision token, so the engine last shown owns the saved position.
		 */
		public void claimSaveToken() {
			int slot = body == 1 ? 1 : 0;
			synchronized (WallpaperPrefs.class) {
				long token = Math.max(System.nanoTime(), WallpaperPrefs.lastDirtyNs[slot] + 1);
				if (token == 0L) token = 1L;
				WallpaperPrefs.lastDirtyNs[slot] = token;
				renderer.compositionHandle = token;
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			if (destroyed || !visible) return;
			final int action = event.getActionMasked();
			final int pointers = event.getPointerCount();
			final float x = event.getX();
			final float y = event.getY();
			final long time = event.getEventTime();
			glView.queueEvent(() -> renderer.handleTouch(action, pointers, x, y, time));
		}

		@Override
		public void onDestroy() {
			destroyed = true;
			visible = false;
			renderer.setVisible(false);
			final EngineRenderer r = renderer;
			final EngineGLView view = glView;
			executor.execute(() -> {
				view.close();
				r.destroy();
				r.release();
			});
			executor.shutdown();
			super.onDestroy();
		}
	}
}
