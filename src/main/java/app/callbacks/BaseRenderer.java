package app.callbacks;

import android.content.Context;
import android.opengl.GLSurfaceView;

import opengl.WallpaperRenderer;

/** A wallpaper-style renderer (not the in-app globe) for one body, drawn by a GLSurfaceView. */
public abstract class BaseRenderer extends WallpaperRenderer implements GLSurfaceView.Renderer {
    public BaseRenderer(Context context, int body) {
        // false: not the in-app view (see GLRenderer, which passes true).
        super(context, body, false);
    }
}
