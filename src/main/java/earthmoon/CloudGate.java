/*
 * Reports true only while the renderer still holds the native handle and render context that were
 * captured when this gate was built.
 */
package earthmoon;

import android.opengl.EGLContext;

import java.util.function.BooleanSupplier;

import opengl.WallpaperRenderer;

/** True while the renderer still has the captured native handle and render context. */
public final class CloudGate implements BooleanSupplier {
    public final WallpaperRenderer renderer;
    public final long handle;
    public final EGLContext context;

    public CloudGate(WallpaperRenderer renderer, long handle, EGLContext context) {
        this.renderer = renderer;
        this.handle = handle;
        this.context = context;
    }

    @Override
    public boolean getAsBoolean() {
        // A null captured context always yields false, even when the renderer's context is null
        // too.
        return handle == renderer.nativeHandle && context != null && context.equals(renderer.renderContext);
    }
}
