/*
 * Animator listener that writes each animated Float onto the static overlay view's alpha, skipping
 * updates once the owner detaches or its generation no longer equals this token.
 */
package app.ui;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MapOverlay owner; public final long token;
    public AlphaUpdateListener(MapOverlay owner, long token) { this.owner = owner; this.token = token; }
    @Override public final void onAnimationUpdate(ValueAnimator animator) {
        if (!owner.isAttached() || token != owner.generation) return;
        MapOverlay.overlayView.setAlpha((Float) animator.getAnimatedValue());
    }
}
