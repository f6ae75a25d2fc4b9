/*
 * Installs the moon site coordinates on the renderer, together with a callback that forwards
 * results to MyOGLView.deliverSites for the captured request id.
 */
package app.earthmoon;

import java.util.function.Consumer;

import opengl.MyOGLView;
import opengl.WallpaperRenderer;

public final class ViewUpdateTask implements Runnable {
    public final double[] matrix;
    public final Consumer listener;
    public final long requestId;
    public final MyOGLView view;

    public ViewUpdateTask(MyOGLView view, double[] dArray, Consumer consumer, long l) {
        this.view = view;
        this.matrix = dArray;
        this.listener = consumer;
        this.requestId = l;
    }

    @Override
    public final void run() {
        ViewPairConsumer viewPairConsumer;
        MyOGLView myOGLView = this.view;
        WallpaperRenderer renderer = myOGLView.renderer;
        double[] dArray = this.matrix;
        Consumer consumer = this.listener;
        // Only whether a listener was given matters. The listener itself is not passed on, and
        // null leaves the renderer with no sites callback.
        if (consumer == null) {
            viewPairConsumer = null;
        } else {
            viewPairConsumer = new ViewPairConsumer(myOGLView, this.requestId);
        }
        renderer.moonSites = dArray;
        renderer.sitesCallback = viewPairConsumer;
    }
}
