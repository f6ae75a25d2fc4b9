/*
 * Turns touches on the orbital panel into map panning while also feeding a scale gesture detector.
 * Each event goes to the detector first and then updates one tracked pointer in the shared
 * TouchTracker through capture. A move of a single pointer, with no scale in progress, pans the
 * map view by the change from the tracker's last position. The listener stops parents from
 * intercepting on down, allows it again on up or cancel, calls performClick on up, and returns
 * true for every event.
 */
package app.ui;

public final class PanTouchListener implements android.view.View.OnTouchListener {
    public final OrbitalPanel host;
    public final android.view.ScaleGestureDetector scaleDetector;
    public final TouchTracker panTracker;

    public PanTouchListener(OrbitalPanel host, android.view.ScaleGestureDetector scaleDetector,
                     TouchTracker panTracker) {
        this.host = host;
        this.scaleDetector = scaleDetector;
        this.panTracker = panTracker;
    }

    @Override
    public boolean onTouch(android.view.View v, android.view.MotionEvent e) {
        OrbitalPanel host = this.host;
        android.view.ScaleGestureDetector scaleDetector = this.scaleDetector;
        TouchTracker panTracker = this.panTracker;
                                scaleDetector.onTouchEvent(e);
                                int action = e.getActionMasked();
                                if (action == android.view.MotionEvent.ACTION_DOWN) {
                                    // Keeps ancestor views from intercepting the rest of this
                                    // gesture until up or cancel clears the request.
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                }
                                boolean scaling = scaleDetector.isInProgress();
                                // downX and downY serve as this event's pan delta and are zeroed
                                // for every event, so an event that is not a move never carries an
                                // old delta.
                                panTracker.downX = 0f;
                                panTracker.downY = 0f;
                                int a = e.getActionMasked();
                                int cnt = e.getPointerCount();
                                if (a == android.view.MotionEvent.ACTION_UP
                                        || a == android.view.MotionEvent.ACTION_CANCEL
                                        || cnt == 0) {
                                    // Up, cancel or no pointers ends tracking, and -1 marks that
                                    // no pointer is tracked.
                                    panTracker.pointerId = -1;
                                } else if (a == android.view.MotionEvent.ACTION_DOWN) {
                                    panTracker.capture(e, e.getActionIndex());
                                } else {
                                    int idx = e.findPointerIndex(panTracker.pointerId);
                                    if (a == android.view.MotionEvent.ACTION_POINTER_UP) {
                                        int ui = e.getActionIndex();
                                        // The tracked pointer is kept if it is still down and is
                                        // not the one lifting. Otherwise tracking switches to
                                        // index 1 when index 0 lifts, or to index 0 when any other
                                        // pointer lifts.
                                        int keep = (idx >= 0 && idx != ui)
                                                ? idx : (ui == 0 ? 1 : 0);
                                        // This guards the chosen index against the pointer count,
                                        // and tracking stops if it is out of range.
                                        if (keep < cnt) panTracker.capture(e, keep);
                                        else panTracker.pointerId = -1;
                                    } else if (idx < 0) {
                                        // A tracked id that is missing from this event, for
                                        // example -1 after a reset, restarts tracking on the first
                                        // pointer.
                                        panTracker.capture(e, 0);
                                    } else if (a != android.view.MotionEvent.ACTION_POINTER_DOWN
                                            && cnt == 1 && !scaling) {
                                        // One finger moving pans the map view.
                                        if (a == android.view.MotionEvent.ACTION_MOVE) {
                                            // E.g. last at x 100 and now at 112 gives a delta of
                                            // 12 px. capture then makes 112 the new origin before
                                            // pan runs.
                                            panTracker.downX = e.getX(idx) - panTracker.lastX;
                                            panTracker.downY = e.getY(idx) - panTracker.lastY;
                                            panTracker.capture(e, idx);
                                            if (panTracker.downX != 0f || panTracker.downY != 0f) {
                                                host.activity.glView.pan(
                                                        panTracker.downX, panTracker.downY, 1f, false);
                                            }
                                        }
                                    } else {
                                        // During a pinch, or while several fingers are down, only
                                        // the position is refreshed, so panning later resumes from
                                        // the current spot without a jump.
                                        panTracker.capture(e, idx);
                                    }
                                }
                                if (action == android.view.MotionEvent.ACTION_UP
                                        || action == android.view.MotionEvent.ACTION_CANCEL) {
                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                }
                                if (action == android.view.MotionEvent.ACTION_UP) {
                                    // Because every event is consumed, performClick is called on
                                    // up so click listeners and accessibility click actions still
                                    // run.
                                    v.performClick();
                                }
                                return true;
    }
}
