package io.appmetrica.analytics.impl;

import android.view.View;

import app.callbacks.ActionConsumer;
import app.earthmoon.ProbeConsumer;

import java.util.function.Consumer;

import opengl.MyOGLView;

/**
 * A merged holder of small app tasks, one per kind. Kind 6 (on the GL thread): the renderer of view
 * a reports its busy state to the consumer c through the UI thread. Kind 7 (on the GL thread):
 * posts the runnable c to the UI thread of view a. Kind 8: hands the value c to the consumer a (the
 * renderer's busy state, posted by ProbeConsumer).
 */
public final class fp implements Runnable {
    public final Object a;
    public final int b;
    public final Object c;

    public fp(Object a, int b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (b) {
            case 6: {
                MyOGLView view = (MyOGLView) a;
                view.renderer.stateCallback = new ProbeConsumer(view, (ActionConsumer) c);
                view.renderer.lastBusy = null;
                return;
            }
            case 7:
                ((View) a).post((Runnable) c);
                return;
            case 8:
                ((Consumer<Object>) a).accept(c);
                return;
            default:
                return;
        }
    }
}
