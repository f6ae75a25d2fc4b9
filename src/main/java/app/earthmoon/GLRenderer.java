/*
 * Connects WallpaperRenderer to GLSurfaceView. Surface creation initializes the renderer, size
 * changes set the window size, and each frame requests a frame while rendering is on.
 */
package app.earthmoon;

import android.content.Context;
import android.opengl.GLSurfaceView;

import app.ui.RenderTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import opengl.WallpaperRenderer;

public final class GLRenderer extends WallpaperRenderer implements GLSurfaceView.Renderer {
    public RenderTask onReadyCallback;

    @Override
    public final void onDrawFrame(GL10 gl) {
        if (!this.rendering) {
            return;
        }

        requestFrame(false);
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        this.setWindowSize(width, height, false);
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        try {
            this.initRenderer(false);
        } finally {
            if (this.onReadyCallback != null) {
                this.onReadyCallback.run();
            }

        }

    }

    public GLRenderer(Context context, int mode, boolean flag) {
        super(context, mode, flag);
    }
}
