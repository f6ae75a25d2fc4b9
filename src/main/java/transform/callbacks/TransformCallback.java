/*
 * Declares a transform step from one Float to another that suspends through a ZoomContinuation.
 */
package transform.callbacks;

import app.compose.gestures.MotionSession;

public interface TransformCallback {
    Object transform(MotionSession scope, Float from, Float to, sd.c block, ZoomContinuation continuation);
}
