/*
 * Finishes an overlay reveal when its animator ends, but only if the owning MapOverlay is still
 * attached and active and still has the generation and viewport version recorded in this callback.
 * It then sets the overlay opaque, clears the shared static animating flag, sets the settling
 * flag, removes the timeout and pre-draw hook, and schedules the city marker cycle.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.opengl.GLSurfaceView;

import app.RootActivity;

import java.util.Arrays;

public final class AnimationEndCallback extends AnimatorListenerAdapter {
    public final MapOverlay owner;
    public final long token;
    public final long version;
    public final int[] snapshot;

    public AnimationEndCallback(long token, long version, MapOverlay owner, int[] snapshot) {
        this.owner = owner;
        this.token = token;
        this.version = version;
        this.snapshot = snapshot;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // the generation check guards stale end callbacks after the view or transition changes
        if (!owner.isAttached() || !owner.active) return;
        if (token != owner.generation || version != owner.viewportVersion) return;
        int[] current = owner.computeSnapshot(token);
        // If the viewport no longer matches the snapshot taken at start, applyViewport is run
        // again and none of the finishing steps below happen.
        if (!Arrays.equals(snapshot, current)) {
            owner.applyViewport(token);
            return;
        }
        MapOverlay.overlayView.setAlpha(1f);
        MapOverlay.isAnimating = false;
        MapOverlay.isSettling = true;
        owner.cancelTimeout();
        owner.detachPreDraw();
        try {
            // render only on demand once the overlay is opaque
            RootActivity.current().glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        } catch (Exception ignored) {
        }
        CityMarkerCycler.schedule();
        MapOverlay.invalidateView();
    }
}
