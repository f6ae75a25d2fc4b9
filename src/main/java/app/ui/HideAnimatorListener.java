/*
 * Finishes hiding the map overlay when a hide animation ends. It makes the shared overlay view
 * transparent and invisible, clears the settling, animating and drawing flags and both cameras,
 * then redraws.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideAnimatorListener extends AnimatorListenerAdapter {
    public final MapOverlay overlay;
    public final long generation;

    public HideAnimatorListener(MapOverlay overlay, long generation) {
        this.overlay = overlay;
        this.generation = generation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The end is ignored when the overlay is detached or inactive, or when its generation
        // differs from the one stored at creation. This keeps an older animation from undoing
        // state set after it started.
        if (!overlay.isAttached() || !overlay.active || generation != overlay.generation)
            return;
        View view = MapOverlay.overlayView;
        view.setAlpha(0f);
        view.setVisibility(View.INVISIBLE);
        MapOverlay.isSettling = false;
        MapOverlay.isAnimating = false;
        overlay.currentDrawing = false;
        overlay.targetCamera = null;
        overlay.savedCamera = null;
        MapOverlay.invalidateView();
    }
}
