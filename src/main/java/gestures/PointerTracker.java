package gestures;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.concurrent.CopyOnWriteArrayList;

/** The pointers of the current drag, in the order they went down, and the last event. */
public final class PointerTracker {
    public MotionEvent event;
    public CopyOnWriteArrayList<Integer> pointerIds;

    /** Writes the position of the first tracked pointer into point; false if it is not in the event. */
    public boolean readPrimaryPoint(PointF point) {
        MotionEvent e = this.event;
        if (e == null || pointerIds == null || pointerIds.isEmpty()) {
            return false;
        }
        int index = e.findPointerIndex(pointerIds.get(0));
        if (index < 0) {
            return false;
        }
        point.set(e.getX(index), e.getY(index));
        return true;
    }
}
