/*
 * Receives an id and an open flag and, unless the activity is finishing or destroyed, stores the
 * flag as pending on the activity's body toggle and then selects the id as an index.
 */
package app.ui;

import app.RootActivity;

public final class ActivityStateConsumer implements java.util.function.BiConsumer<Integer, Boolean> {
    public final RootActivity activity;

    public ActivityStateConsumer(RootActivity activity) { this.activity = activity; }

    @Override
    public void accept(Integer id, Boolean open) {
        java.lang.ref.WeakReference<RootActivity> aref = RootActivity.instanceRef;
                                RootActivity act = activity;
                                if (act.isFinishing() || act.isDestroyed()) return;
                                int index = id;
                                act.bodyToggle.pending = open;
                                act.bodyToggle.select(index);
    }
}
