/*
 * Holds one pointer's id and coordinates taken from a MotionEvent. capture() records only the id
 * and last position; downX and downY are not written here.
 */
package app.ui;

import android.view.MotionEvent;

public final class TouchTracker {
    public int pointerId;
    public float lastX;
    public float lastY;
    public float downX;
    public float downY;

    /**
     * i is a pointer index, which can change between events. The stable pointer id is stored
     * alongside the position so the same pointer can be found later.
     */
    public final void capture(MotionEvent motionEvent, int i) {
        this.pointerId = motionEvent.getPointerId(i);
        this.lastX = motionEvent.getX(i);
        this.lastY = motionEvent.getY(i);
    }
}
