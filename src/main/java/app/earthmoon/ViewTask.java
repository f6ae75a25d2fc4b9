/*
 * Chains a callback to the view's first visible frame for one request token. Kind 0 installs a
 * kind 2 ViewTask as the renderer's onFirstVisible hook and clears firstFrameShown. Kind 2, run
 * through that hook, posts a ViewCallbackTask with the current render token. Kind 1 runs the
 * callback itself if the request is still live.
 */
package app.earthmoon;

import app.dispatch.ViewCallbackTask;

import opengl.MyOGLView;
import opengl.WallpaperRenderer;

public final class ViewTask implements Runnable {
    public final int kind;
    public final MyOGLView view;
    public final long requestId;
    public final Runnable callback;

    public ViewTask(MyOGLView view, long token, Runnable callback, int n) {
        this.kind = n;
        this.view = view;
        this.requestId = token;
        this.callback = callback;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            case 0: {
                MyOGLView myOGLView = this.view;
                long l = this.requestId;
                Runnable runnable = this.callback;
                // A newer request token or a destroyed view leaves the hook untouched.
                if (l == myOGLView.requestToken.get() && !myOGLView.destroyed) {
                    WallpaperRenderer renderer = myOGLView.renderer;
                    renderer.onFirstVisible = new ViewTask(myOGLView, l, runnable, 2);
                    renderer.firstFrameShown = false;
                }
                return;
            }
            case 1: {
                MyOGLView myOGLView = this.view;
                long l = this.requestId;
                Runnable runnable = this.callback;
                if (l == myOGLView.requestToken.get() && !myOGLView.paused && !myOGLView.destroyed) {
                    // awaitingCallback is cleared before the callback runs, so it already reads
                    // false during the callback.
                    myOGLView.awaitingCallback = false;
                    runnable.run();
                }
                return;
            }
            default: {
                MyOGLView myOGLView = this.view;
                long l = this.requestId;
                Runnable runnable = this.callback;
                // The render token is read when the hook fires, not when it was installed.
                long l2 = myOGLView.renderer.renderToken.get();
                myOGLView.post(new ViewCallbackTask(myOGLView, l, l2, runnable, 4));
                return;
            }
        }
    }
}
