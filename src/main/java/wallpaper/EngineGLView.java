package wallpaper;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

/**
 * The GL view of a wallpaper engine: never attached to a window, it draws into the engine's
 * surface, and close() ends its GL thread the way a detach would.
 */
public final class EngineGLView extends GLSurfaceView {
	public final GlobeWallpaperService.GlobeEngine engine;

	public EngineGLView(GlobeWallpaperService.GlobeEngine engine, Context context) {
		super(context);
		this.engine = engine;
	}

	/** GLSurfaceView's constructor asks for the holder before engine is set; it gets its own then. */
	@Override
	public SurfaceHolder getHolder() {
		return engine == null ? super.getHolder() : engine.getSurfaceHolder();
	}

	public void close() {
		onDetachedFromWindow();
	}
}
