/*
 * Answers whether GL work captured earlier may still run. It compares the snapshot taken at
 * construction (renderer handle, surface epoch, loader timeout and EGL context) with the
 * renderer's live state. It also requires clouds enabled and a view that is visible, ready and has
 * a valid surface. Optional target and fallback plans must each still be one of the frame
 * sequencer's active plans.
 */
package app.earthmoon;

import android.opengl.EGL14;
import android.opengl.EGLContext;

import com.google.android.gms.internal.ads.pa_2;

import java.util.function.BooleanSupplier;

import opengl.FrameSequencer;
import opengl.WallpaperRenderer;

public final class RenderStateCheck implements BooleanSupplier {
    public final long generation;
    public final EGLContext eglContext;
    public final long sessionId;
    public final pa_2 target;
    public final long version;
    public final WallpaperRenderer view;
    public final pa_2 fallback;

    public RenderStateCheck(WallpaperRenderer wallpaperRenderer, long sessionId, long generation, long version, EGLContext eglContext, pa_2 target, pa_2 fallback) {
        this.view = wallpaperRenderer;
        this.sessionId = sessionId;
        this.generation = generation;
        this.version = version;
        this.eglContext = eglContext;
        this.target = target;
        this.fallback = fallback;
    }

    @Override
    public final boolean getAsBoolean() {
        long sessionId = this.sessionId;
        long generation = this.generation;
        long version = this.version;
        EGLContext eglContext = this.eglContext;
        pa_2 target = this.target;
        pa_2 fallback = this.fallback;
        WallpaperRenderer wallpaperRenderer = this.view;
        // The EGL context must be both the renderer's and the one current on the calling thread,
        // so this only passes where that context is bound. A change in any other value means the
        // surface, session or loader timeout moved on since capture.
        if (wallpaperRenderer.nativeHandle != sessionId || wallpaperRenderer.surfaceEpoch != generation || wallpaperRenderer.cloudLoader.timeout != version || !wallpaperRenderer.cloudsEnabled || !wallpaperRenderer.visible || !wallpaperRenderer.ready || !wallpaperRenderer.surfaceValid || !eglContext.equals(wallpaperRenderer.eglContext) || !eglContext.equals(EGL14.eglGetCurrentContext())) {
            return false;
        }
        // Each plan, when given, must still be the current one or the secondary one.
        if (target != null) {
            FrameSequencer frameSequencer = wallpaperRenderer.cloudLoader.engine;
            if (target != frameSequencer.currentPlanIfValid()
                    && target != (frameSequencer.currentPlanIfValid() != null ? frameSequencer.secondaryPlan : null)) {
                return false;
            }
        }
        if (fallback != null) {
            FrameSequencer frameSequencer2 = wallpaperRenderer.cloudLoader.engine;
            if (fallback != frameSequencer2.currentPlanIfValid()
                    && fallback != (frameSequencer2.currentPlanIfValid() != null ? frameSequencer2.secondaryPlan : null)) {
                return false;
            }
        }
        return true;
    }
}
