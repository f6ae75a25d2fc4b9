package app.dispatch;

import app.earthmoon.ViewTask;

import opengl.MyOGLView;

/**
 * Posted from the GL thread after a frame: runs the callback on the UI thread only while the
 * request token and the renderer's frame generation are still the ones captured. Kind 3 runs it
 * directly; kind 4 runs it through ViewTask kind 1 (which also honours pause and clears
 * awaitingCallback).
 */
public final class ViewCallbackTask implements Runnable {
    public final MyOGLView view;
    public final long requestId;
    public final long generation;
    public final Runnable callback;
    public final int kind;

    public ViewCallbackTask(MyOGLView view, long requestId, long generation, Runnable callback, int kind) {
        this.view = view;
        this.requestId = requestId;
        this.generation = generation;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        MyOGLView v = this.view;
        if (generation != v.renderer.renderToken.get() || v.destroyed) {
            return;
        }
        if (kind == 4) {
            new ViewTask(v, requestId, callback, 1).run();
        } else if (requestId == v.requestToken.get() && callback != null) {
            callback.run();
        }
    }
}
