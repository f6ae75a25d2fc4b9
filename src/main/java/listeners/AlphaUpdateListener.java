package listeners;

import android.animation.ValueAnimator;
import android.view.View;

/** Kind 3: copies a fading animator's value into the view's alpha (the splash fade-out). */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int kind;

    public AlphaUpdateListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        view.setAlpha((Float) animator.getAnimatedValue());
    }
}
