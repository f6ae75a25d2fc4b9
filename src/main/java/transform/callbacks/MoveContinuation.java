/*
 * Keeps the saved result, label and block of a suspended TransformController.move call.
 * invokeSuspend stores the resumed result, sets the sign bit of label and re-enters move with this
 * object as its continuation.
 */
package transform.callbacks;

import ld.c;

/**
 * Suspension state for {@link TransformController#move}.
 */
public final class MoveContinuation extends c {
    public final TransformController controller;
    public int label;
    public Object result;
    public sd.c block;

    public MoveContinuation(TransformController controller, c completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.controller.move(null, 0.0f, null, this);
    }
}
