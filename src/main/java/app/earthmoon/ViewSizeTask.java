/*
 * Runs a callback only if the view's layoutGeneration still matches the captured value. Any
 * non-zero kind checks once, then posts a kind 0 task to the view that checks again when it runs,
 * so a layout change in between drops the callback.
 */
package app.earthmoon;

import opengl.MyOGLView;

public final class ViewSizeTask implements Runnable {
    public final int kind;
    public final MyOGLView view;
    public final int size;
    public final Runnable callback;

    public ViewSizeTask(MyOGLView view, int size, Runnable callback, int n) {
        this.kind = n;
        this.view = view;
        this.size = size;
        this.callback = callback;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            case 0: {
                MyOGLView myOGLView = this.view;
                int n = this.size;
                Runnable runnable = this.callback;
                if (n != myOGLView.layoutGeneration) {
                    return;
                }
                runnable.run();
                return;
            }
            default: {
                MyOGLView myOGLView = this.view;
                int n = this.size;
                Runnable runnable = this.callback;
                // Example: with 3 captured and layoutGeneration at 3, the task is posted. If the
                // layout bumps it to 4 before the post runs, the kind 0 task returns without
                // calling back.
                if (n != myOGLView.layoutGeneration || runnable == null) {
                    return;
                }
                myOGLView.post(new ViewSizeTask(myOGLView, n, runnable, 0));
                return;
            }
        }
    }
}
