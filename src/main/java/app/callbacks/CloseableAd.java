package app.callbacks;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

/**
 * The GL view behind a WallpaperSurfaceView: it is never attached to a window, draws into the
 * host's surface, and close() ends its GL thread the way a detach would.
 */
public final class CloseableAd extends GLSurfaceView {
    public final WallpaperSurfaceView host;

    public CloseableAd(WallpaperSurfaceView host, Context context) {
        super(context);
        this.host = host;
    }

    /** GLSurfaceView's constructor asks for the holder before host is set; it gets its own then. */
    @Override
    public SurfaceHolder getHolder() {
        return host == null ? super.getHolder() : host.getHolder();
    }

    public void close() {
        onDetachedFromWindow();
    }
}
