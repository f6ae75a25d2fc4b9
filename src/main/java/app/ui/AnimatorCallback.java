/*
 * One listener class serves three roles chosen by kind: 0 removes the stopped ValueAnimator from
 * the MapOverlay's animators, 1 forwards start, end and cancel to an AnimationCallback, and any
 * other kind completes a view transition on end. target and value are cast according to kind, so a
 * kind paired with the wrong objects fails with ClassCastException.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import anim.AnimationCallback;
import anim.ViewState;
import anim.ViewUtils;

/** Wrapper listener for animator callbacks. */
public final class AnimatorCallback extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    public final Object value;

    public AnimatorCallback(Object target, int kind, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // The Android Animator contract delivers onAnimationEnd after onAnimationCancel. For kind
        // 0 the removal therefore runs in both callbacks, and for kind 1 the callback receives
        // onCancel followed by onEnd.
        switch (kind) {
            case 0:
                MapOverlay owner = (MapOverlay) target;
                owner.animators.remove((ValueAnimator) value);
                break;
            case 1:
                AnimationCallback callback = (AnimationCallback) target;
                callback.onCancel();
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    @Override public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0:
                MapOverlay owner = (MapOverlay) target;
                owner.animators.remove((ValueAnimator) value);
                break;
            case 1:
                AnimationCallback callback = (AnimationCallback) target;
                callback.onEnd();
                break;
            default:
                // The delegate is set to fraction 1, the completed end of the animation, before
                // dispatchEnd runs for the view.
                ViewState state = (ViewState) target;
                state.delegate.setFraction(1f);
                ViewUtils.dispatchEnd((View) value, state);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Only kind 1 reacts to the start; kind 0 and the view-transition kind do nothing here.
        switch (kind) {
            case 1:
                AnimationCallback callback = (AnimationCallback) target;
                callback.onStart();
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
