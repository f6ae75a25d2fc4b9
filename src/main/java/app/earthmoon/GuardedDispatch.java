/*
 * Forwards a value and flag to a consumer only if the renderer's requestedStamp still equals the
 * token captured at creation, so a superseded request is dropped without a call. The stamp is read
 * under the renderer's lock. The consumer runs after the lock is released, so the stamp may change
 * between check and call.
 */
package app.earthmoon;

import app.ui.ActivityStateConsumer;

import opengl.MyOGLView;
import opengl.WallpaperRenderer;

public final class GuardedDispatch implements Runnable {
    public final MyOGLView view;
    public final long token;
    public final ActivityStateConsumer consumer;
    public final int value;
    public final boolean enabled;

    public GuardedDispatch(MyOGLView view, long token, ActivityStateConsumer consumer, int value, boolean enabled) {
        this.view = view;
        this.token = token;
        this.consumer = consumer;
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        MyOGLView view = this.view;
        long token = this.token;
        ActivityStateConsumer consumer = this.consumer;
        int value = this.value;
        boolean enabled = this.enabled;
        WallpaperRenderer renderer = view.renderer;
        boolean match = false;
        synchronized (renderer) {
            if (renderer.requestedStamp == token) {
                match = true;
            }
        }
        if (!match) {
            return;
        }
        consumer.accept(value, enabled);
    }
}
