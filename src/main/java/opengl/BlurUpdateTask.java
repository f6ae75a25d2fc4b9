/*
 * Applies a focus change to the wallpaper renderer: paused and interactive both take the new
 * value, settingsEpoch advances only when either actually changes, the cloud loader resumes on
 * focus, and the native blur is updated only when this runs on a thread whose current EGL context
 * is the renderer's own.
 */
package opengl;

import android.opengl.EGL14;
import android.opengl.EGLContext;

public final class BlurUpdateTask implements Runnable {
    public final MyOGLView view;
    public final boolean focused;

    public BlurUpdateTask(MyOGLView view, boolean focused) {
        this.view = view;
        this.focused = focused;
    }

    @Override
    public final void run() {
        MyOGLView local = view;
        boolean state = focused;
        WallpaperRenderer renderer = local.renderer;
        if (renderer.paused != state || renderer.interactive != state) {
            renderer.settingsEpoch.incrementAndGet();
        }
        renderer.paused = state;
        renderer.interactive = state;
        if (state) {
            renderer.cloudLoader.setSuspended(false);
        }
        EGLContext context = EGL14.eglGetCurrentContext();
        if (renderer.nativeHandle != 0 && !context.equals(EGL14.EGL_NO_CONTEXT) && context.equals(renderer.renderContext)) {
            NativeRenderer.infoBlur(renderer.nativeHandle, state);
        }
    }
}
