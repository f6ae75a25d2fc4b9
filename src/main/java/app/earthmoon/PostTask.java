/*
 * Routes a RootActivityTask through the renderer's stop handling. Kind 0 registers a kind 1
 * PostTask as the renderer's onStopped hook, and any other kind posts the action to the view's
 * message queue.
 */
package app.earthmoon;

import app.ads.RootActivityTask;

import opengl.MyOGLView;
import opengl.WallpaperRenderer;

public final class PostTask implements Runnable {
    public final int kind;
    public final MyOGLView view;
    public final RootActivityTask action;

    public PostTask(MyOGLView view, RootActivityTask runnable, int n) {
        this.kind = n;
        this.view = view;
        this.action = runnable;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            case 0: {
                MyOGLView viewadapter = this.view;
                RootActivityTask newaction = this.action;
                WallpaperRenderer renderer = viewadapter.renderer;
                PostTask postTask = new PostTask(viewadapter, newaction, 1);
                renderer.onStopped = postTask;
                // While setup is still needed, markFailed is called only when the renderer has
                // already failed. In every other case, only the hook is set.
                if (renderer.needsSetup) {
                    if (!renderer.failed) return;
                    renderer.markFailed();
                }
                return;
            }
            default: {
                int n = MyOGLView.defaultMode;
                MyOGLView viewadapter = this.view;
                RootActivityTask newaction = this.action;
                viewadapter.post(newaction);
                return;
            }
        }
    }
}
