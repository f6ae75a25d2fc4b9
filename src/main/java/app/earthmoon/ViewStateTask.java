/*
 * Delivers a result code and an int array to the view only when every captured token still matches
 * and the view can draw. It checks the touch session, attachment, visibility, the renderer's
 * render token, the view's request token, readiness and that no result was delivered yet. It
 * returns silently on the first failed check.
 */
package app.earthmoon;

import opengl.MyOGLView;

public final class ViewStateTask implements Runnable {
    public final long generation;
    public final long epoch;
    public final long token;
    public final int mode;
    public final int[] values;
    public final MyOGLView view;

    public ViewStateTask(MyOGLView myOGLView, long l, long l2, long l3, int n, int[] nArray) {
        this.view = myOGLView;
        this.generation = l;
        this.epoch = l2;
        this.token = l3;
        this.mode = n;
        this.values = nArray;
    }

    @Override
    public final void run() {
        MyOGLView myOGLView = this.view;
        long l = this.generation;
        long l2 = this.epoch;
        long l3 = this.token;
        int n = this.mode;
        int[] nArray = this.values;
        if (l != myOGLView.touchSession) {
            return;
        }
        if (!myOGLView.attached) {
            return;
        }
        if (!myOGLView.shown) {
            return;
        }
        if (l2 != myOGLView.renderer.renderToken.get()) {
            return;
        }
        if (l3 != myOGLView.requestToken.get()) {
            return;
        }
        if (!myOGLView.isReadyToDraw()) {
            return;
        }
        // Once resultDelivered is set, later tasks with matching tokens change nothing.
        if (myOGLView.resultDelivered) {
            return;
        }
        myOGLView.resultCode = n;
        myOGLView.resultData = nArray;
        myOGLView.deliverResult();
    }
}
