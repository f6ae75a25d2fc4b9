/*
 * A Runnable whose action code picks one operation on a MyOGLView, so a single class can be posted
 * for many view and renderer jobs. Result handoffs read and clear shared state inside the view's
 * lock and call the consumer only after the lock is released. Codes 9 and 10 wrap a time update in
 * beginUpdate and finishUpdate. Code 6 rebuilds a failed renderer on the current EGL context. Code
 * 3 turns interactive mode on, and any code outside 0 to 11 turns it off.
 */
package app.ui;

import android.opengl.EGL14;
import android.opengl.EGLContext;

import java.util.Set;
import java.util.function.Consumer;

import app.earthmoon.RenderingPredicate;

import catalog.OrbitalAnchors;

import opengl.MissionExport;
import opengl.MyOGLView;
import opengl.WallpaperRenderer;

public final class RenderTask implements Runnable {
    public final MyOGLView view;
    public final int action;

    public RenderTask(MyOGLView view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override public final void run() {
        switch (action) {
            case 0:
                view.requestRender();
                break;
            case 1:
                view.update();
                break;
            case 2:
                MyOGLView.applyPending(view);
                break;
            case 3:
                view.renderer.setInteractive(true);
                break;
            case 4: {
                final Consumer callback;
                final double[] value;
                synchronized (view.requestLock) {
                    view.valueTaskQueued = false;
                    // valueTaskQueued is cleared first in every run. Nothing is delivered if no
                    // value is requested or no callback is set.
                    if (!view.valueRequested || view.valueCallback == null) return;
                    // Values produced for an older render token are not passed on; the callback
                    // gets null instead.
                    value = view.valueGeneration == view.renderer.renderToken.get() ? view.pendingValues : null;
                    callback = view.valueCallback;
                    view.valueRequested = false;
                    view.pendingValues = null;
                }
                // The callback runs after the synchronized block, so its code never runs while
                // requestLock is held.
                callback.accept(value);
                break;
            }
            case 5:
                // Code 5 performs no work.
                break;
            case 6: {
                final WallpaperRenderer renderer = view.renderer;
                // Recovery needs a current EGL context. releaseResources is told whether that
                // context is the renderer's own, then the renderer is reinitialised and given its
                // stored surface size again.
                if (renderer.failed) {
                    EGLContext context = EGL14.eglGetCurrentContext();
                    if (!context.equals(EGL14.EGL_NO_CONTEXT)) {
                        renderer.releaseResources(context.equals(renderer.eglContext));
                        renderer.initRenderer(false);
                        renderer.setWindowSize(renderer.surfaceWidth, renderer.surfaceHeight, false);
                    }
                }
                break;
            }
            case 7: {
                final Consumer callback;
                final OrbitalAnchors consumed;
                synchronized (view.frameLock) {
                    // The pending frame is taken and cleared under frameLock, so each frame is
                    // handed over at most once. framePosted is reset, and the callback receives
                    // null when isValidFrame rejects the frame.
                    view.framePosted = false;
                    callback = view.frameCallback;
                    consumed = view.pendingFrame;
                    view.pendingFrame = null;
                }
                if (callback != null) {
                    callback.accept(view.isValidFrame(consumed) ? consumed : null);
                }
                break;
            }
            case 8:
                // Only a run that switches flushScheduled from true to false clears flushPending,
                // so a repeated run changes nothing.
                if (view.flushScheduled.compareAndSet(true, false)) {
                    view.flushPending.set(false);
                }
                break;
            case 9: {
                // Codes 9 and 10 differ only in the flag passed to beginUpdate. Both read
                // requestedTime under requestLock and update for the current render token.
                long seq = view.beginUpdate(true);
                final long moonTimeMillis;
                synchronized (view.requestLock) {
                    moonTimeMillis = view.requestedTime;
                }
                view.updateAt(moonTimeMillis, view.renderer.renderToken.get(), null);
                view.finishUpdate(seq);
                break;
            }
            case 10: {
                long seq = view.beginUpdate(false);
                final long moonTimeMillis;
                synchronized (view.requestLock) {
                    moonTimeMillis = view.requestedTime;
                }
                view.updateAt(moonTimeMillis, view.renderer.renderToken.get(), null);
                view.finishUpdate(seq);
                break;
            }
            case 11:
                // The renderer's missions are cleared, and each stored mission is marked
                // surface-bound and queued again. Then all surfaces are released and missions
                // matching RenderingPredicate are removed from the set.
                view.renderer.resetMissions();
                for (MissionExport mission : (Set<MissionExport>) view.missions) {
                    mission.surfaceBound = true;
                    view.renderer.enqueueMission(mission);
                }
                MissionExport.releaseAllSurfaces();
                view.missions.removeIf(new RenderingPredicate());
                break;
            default:
                view.renderer.setInteractive(false);
                break;
        }
    }
}
