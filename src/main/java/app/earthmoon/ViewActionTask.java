/*
 * Runs a MyOGLView request step for a captured request id: kind 0 calls checkRequest, and any
 * other kind calls finishRequest. case 0 has no body, so it leaves the switch and reaches the
 * checkRequest call.
 */
package app.earthmoon;

import opengl.MyOGLView;

public final class ViewActionTask implements Runnable {
    public final int kind;
    public final MyOGLView view;
    public final long requestId;

    public ViewActionTask(MyOGLView view, long token, int n) {
        this.kind = n;
        this.view = view;
        this.requestId = token;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            default: {
                MyOGLView myOGLView = this.view;
                long l = this.requestId;
                MyOGLView.finishRequest(myOGLView, l);
                return;
            }
            case 0:
        }
        MyOGLView myOGLView = this.view;
        long l = this.requestId;
        MyOGLView.checkRequest(myOGLView, l);
        return;
    }
}
