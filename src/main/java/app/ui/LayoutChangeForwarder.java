/*
 * Runs a TaskRunner each time the observed view reports a layout change, ignoring the old and new
 * bounds passed in.
 */
package app.ui;

import android.view.View;

import ads.TaskRunner;

public final class LayoutChangeForwarder implements View.OnLayoutChangeListener {
    public final int kind;
    public final TaskRunner task;

    public LayoutChangeForwarder(TaskRunner task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The bounds are never compared, so the task runs on every callback whether or not the
        // view moved or resized; every kind takes the same path.
        switch (kind) {
            case 0:
                task.run();
                break;
            case 1:
                task.run();
                break;
            default:
                task.run();
                break;
        }
    }
}
