/*
 * Defers a listener until the renderer reaches a frame. Kind 0 parks a kind 1 FrameTask in the
 * renderer's pendingAction. Any other kind, when run, posts a ViewCallbackTask on the next
 * animation frame carrying the request id, the renderer's current render token and the listener.
 */
package app.earthmoon;

import app.ads.DeferredAction;

import app.dispatch.ViewCallbackTask;

import opengl.MyOGLView;
import opengl.WallpaperRenderer;

public final class FrameTask implements Runnable {
    public final int kind;
    public final MyOGLView view;
    public final long requestId;
    public final DeferredAction listener;

    public FrameTask(MyOGLView view, long token, DeferredAction listener, int n) {
        this.kind = n;
        this.view = view;
        this.requestId = token;
        this.listener = listener;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            default: {
                MyOGLView myOGLView = this.view;
                long l = this.requestId;
                // The render token is read when this task runs, not when it was created, so the
                // posted callback carries the renderer's token at frame time.
                long l2 = myOGLView.renderer.renderToken.get();
                DeferredAction deferredAction = this.listener;
                myOGLView.postOnAnimation(new ViewCallbackTask(myOGLView, l, l2, deferredAction, 3));
                return;
            }
            case 0:
        }
        MyOGLView myOGLView = this.view;
        WallpaperRenderer renderer = myOGLView.renderer;
        long l = this.requestId;
        DeferredAction deferredAction = this.listener;
        renderer.pendingAction = new FrameTask(myOGLView, l, deferredAction, 1);
        return;
    }
}
