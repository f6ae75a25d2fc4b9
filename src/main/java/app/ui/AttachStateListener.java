package app.ui;

import android.view.View;

/**
 * Attach-state listener. Kind 0: a LoadingButtonState's spinner runs only while its button is
 * attached to a window, so it starts again on attach when still loading and stops on detach.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final Object owner;
    public final int kind;

    public AttachStateListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        LoadingButtonState state = (LoadingButtonState) owner;
        if (state.loading && !state.closed) {
            state.spinner.start();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        LoadingButtonState state = (LoadingButtonState) owner;
        state.spinner.stop();
    }
}
