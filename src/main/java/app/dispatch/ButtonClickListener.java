/*
 * Forwards a view click to lr0.b together with the configuration, state, handler, target view and
 * item list captured at construction.
 */
package app.dispatch;

import android.view.View;

import java.util.List;

import yads.lr0;
import yads.sz1;
import yads.yt;

public final class ButtonClickListener implements View.OnClickListener {
    public final sz1 config;
    public final yt state;
    public final lr0 handler;
    public final View target;
    public final List items;

    public ButtonClickListener(View target, sz1 config, yt state, lr0 handler, List items) {
        this.config = config;
        this.state = state;
        this.handler = handler;
        this.target = target;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        View target = this.target;
        List items = this.items;
        // The captured target and the clicked view are passed as separate arguments, so they need
        // not be the same view.
        lr0.b(config, state, handler, target, items, view);
    }
}
