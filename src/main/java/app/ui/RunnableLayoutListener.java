/*
 * Layout-change listener that runs its DeferredTask on every layout change of the view it is
 * attached to, whatever the action value; the view bounds are not read.
 */
package app.ui;

import android.view.View;

import app.ads.DeferredTask;

public final class RunnableLayoutListener implements View.OnLayoutChangeListener {
    public final int action;
    public final DeferredTask task;

    public RunnableLayoutListener(DeferredTask task, int action) {
        this.action = action;
        this.task = task;
    }

    @Override
    public final void onLayoutChange(View __, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (action) {
            case 0 -> task.run();
            default -> task.run();
        }
    }
}
