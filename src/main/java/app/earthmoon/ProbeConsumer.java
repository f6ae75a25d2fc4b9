/*
 * Receives a Boolean result and posts it, together with the ActionConsumer, to the view as an fp
 * runnable. The work built from them then runs on the UI thread instead of the calling thread.
 */
package app.earthmoon;

import io.appmetrica.analytics.impl.fp;

import java.util.function.Consumer;

import app.callbacks.ActionConsumer;

import opengl.MyOGLView;

public final class ProbeConsumer implements Consumer {
    public final MyOGLView view;
    public final ActionConsumer processor;

    public ProbeConsumer(MyOGLView view, ActionConsumer processor) {
        this.view = view;
        this.processor = processor;
    }

    @Override
    public final void accept(Object object) {
        // The argument must be a Boolean, or the cast throws ClassCastException.
        Boolean bl = (Boolean)object;
        int n = MyOGLView.defaultMode;
        MyOGLView myOGLView = this.view;
        ActionConsumer dataController = this.processor;
        myOGLView.post(new fp(dataController, 8, bl));
    }
}
