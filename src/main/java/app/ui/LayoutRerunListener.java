/*
 * Reschedules a runnable on a view's message queue every time that view's layout changes. The kind
 * chosen at construction decides which runnable type the task is cast to, and whether the view is
 * treated as a LinearLayout. In every case the queued copy is removed before posting, so a burst
 * of layout passes leaves at most one pending run of that runnable.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.dispatch.RunnableDispatcher;

import com.revenuecat.purchases.d;

public final class LayoutRerunListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final View view;
    public final Runnable task;

    public LayoutRerunListener(View view, Runnable task, int kind) {
        this.kind = kind;
        this.view = view;
        this.task = task;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Kind 0 needs a ViewActionRunnable. Kind 1 and every other value also cast the view to
        // LinearLayout, so a wrong pairing of view and task fails with ClassCastException on the
        // first layout change.
        switch (kind) {
        case 0:
            ViewActionRunnable editTask = (ViewActionRunnable) task;
            view.removeCallbacks(editTask);
			
			View container = view;
            container.post(editTask);
            return;
        case 1:
            LinearLayout purchaseContainer = (LinearLayout) view;
            d consumeTask = (d) task;
            purchaseContainer.removeCallbacks(consumeTask);

            purchaseContainer.post(consumeTask);
            return;
        default:
            LinearLayout setupContainer = (LinearLayout) view;
            RunnableDispatcher viewportTask = (RunnableDispatcher) task;
            setupContainer.removeCallbacks(viewportTask);
			
			LinearLayout previous = setupContainer;
            previous.post(viewportTask);
            return;
        }
    }
}
