/*
 * Touch handling for an OrbitalPanel, with two behaviours chosen by mode. In mode 0 a press copies
 * the selected label's LocationRequestState into its last fields, marks a touch active and
 * increments touchTime. Any other mode sets layoutPending and increments dataVersion instead. On
 * release or cancel, both post a DelayedAction2 to the panel's main handler, carrying the counter
 * value stored at press time. onTouch always returns false, so the view's own handling of each
 * event still runs.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.IdentityHashMap;

public final class TouchListener implements View.OnTouchListener {
    public final int mode;
    public final OrbitalPanel owner;
    /**
     * One-element holder for the counter value taken at the last press, read back on release.
     */
    public final long[] sequence;
    public TouchListener(OrbitalPanel value, long[] sequenceValue, int modeValue) {
        mode = modeValue;
        owner = value;
        sequence = sequenceValue;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (mode == 0) {
            TextView selectedLabel = owner.selectedLabel;
            IdentityHashMap<TextView, LocationRequestState> states = owner.viewStates;
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // The selected label must have an entry in viewStates.
                LocationRequestState state = states.get(selectedLabel);
                state.hasLast = true;
                state.changed = false;
                state.lastType = state.type;
                state.lastStartTime = state.startTime;
                state.lastEndTime = state.endTime;
                state.lastSegments = state.segments;
                owner.touchActive = true;
                sequence[0] = ++owner.touchTime;
            } else if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_CANCEL) {
                if (action == MotionEvent.ACTION_CANCEL) {
                    LocationRequestState state = states.get(selectedLabel);
                    // A cancel marks the state changed only if a press snapshot was taken.
                    if (state.hasLast) state.changed = true;
                }
                long finishedTime = sequence[0];
                // The follow-up is posted rather than run inline, so it executes after this event
                // has been dispatched.
                owner.mainHandler.post(new DelayedAction2(owner, finishedTime, 2));
            }
            return false;
        }

        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            owner.layoutPending = true;
            sequence[0] = ++owner.dataVersion;
        } else if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            long requestedTime = sequence[0];
            // The counter value from the press travels with the posted action, even if a later
            // press has already changed the shared holder.
            owner.mainHandler.post(new DelayedAction2(owner, requestedTime, 1));
        }
        return false;
    }
}
