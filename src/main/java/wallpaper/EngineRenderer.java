package wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.callbacks.BaseRenderer;
import app.earthmoon.GlobeMotion;

/**
 * A live wallpaper's renderer: the wallpaper path of opengl.WallpaperRenderer on the engine's GL
 * thread, plus a one-finger drag that turns the globe (auto-rotation resumes 2 s after release).
 */
public final class EngineRenderer extends BaseRenderer {
	public final float density;
	/** The Moon keeps its zoom in its own file; changes there reload the settings too. */
	public final SharedPreferences bodyPrefs;

	public EngineRenderer(Context context, int body) {
		super(context, body);
		density = context.getResources().getDisplayMetrics().density;
		if (bodyId == 1) {
			bodyPrefs = appContext.getSharedPreferences("earthmoon.moon_wallpaper.v130", 0);
			bodyPrefs.registerOnSharedPreferenceChangeListener(settingsListener);
		} else {
			bodyPrefs = null;
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		initRenderer(true);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		setWindowSize(width, height, true);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if (rendering) {
			drawScene(true);
		}
	}

	/** GL thread. A second finger or a cancel ends the drag like a release. */
	public void handleTouch(int action, int pointers, float x, float y, long time) {
		GlobeMotion motion = viewTransition;
		if (action == MotionEvent.ACTION_DOWN) {
			motion.start(viewLatitude, viewLongitude, x, y, surfaceWidth, surfaceHeight, density,
					Math.max(1, baseSize), time);
		} else if (action == MotionEvent.ACTION_MOVE && pointers == 1) {
			motion.touch(x, y, time);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
				|| action == MotionEvent.ACTION_POINTER_DOWN) {
			if (motion.started) {
				motion.xMotion.release(time);
				motion.yMotion.release(time);
				motion.started = false;
				motion.lastTime = time;
			}
		}
	}

	/** After destroy(): the Moon's own settings file stops reporting. */
	public void release() {
		if (bodyPrefs != null) {
			bodyPrefs.unregisterOnSharedPreferenceChangeListener(settingsListener);
		}
	}
}
