/*
 * Hands an OrbitalAnchors result to the view for drawing. Under the view's frameLock, it drops
 * results for an outdated request id or when no frame callback is set. It then stores the newest
 * result as pendingFrame and posts a RenderTask only while framePosted is not already set.
 */
package app.earthmoon;

import java.util.function.Consumer;

import catalog.OrbitalAnchors;
import app.ui.RenderTask;

import opengl.MyOGLView;

public final class ResultConsumer implements Consumer {
    public final MyOGLView view;
    public final long requestId;

    public ResultConsumer(MyOGLView view, long l) {
        this.view = view;
        this.requestId = l;
    }

    @Override
    public final void accept(Object object) {
        MyOGLView myOGLView = this.view;
        long l = this.requestId;
        OrbitalAnchors frame = (OrbitalAnchors)object;
        Object object2 = myOGLView.frameLock;
        synchronized (object2) {
            if (l != myOGLView.frameRequestId) {
                return;
            }
            if (myOGLView.frameCallback == null) {
                return;
            }
            myOGLView.pendingFrame = frame;
            // A render task is posted only when none is pending yet.
            if (myOGLView.framePosted) {
                return;
            }
            myOGLView.framePosted = true;
        }
        // The post happens outside the lock. A later result arriving before the task runs only
        // replaces pendingFrame.
        myOGLView.postOnAnimation(new RenderTask(myOGLView, 7));
    }
}
