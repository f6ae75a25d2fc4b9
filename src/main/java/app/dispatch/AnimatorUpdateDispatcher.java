package app.dispatch;

import android.animation.ValueAnimator;

import app.ui.CircleTouchButton;

/** Animator update callback; kind selects the action. Kind 2: a marker's fade sets its alpha. */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AnimatorUpdateDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        switch (kind) {
            case 2:
                ((CircleTouchButton) target).setAlpha((Float) animator.getAnimatedValue());
                break;
        }
    }
}
