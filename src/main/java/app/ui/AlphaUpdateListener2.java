/*
 * Update listener that copies a ValueAnimator's float value into the static MapOverlay.overlayView
 * alpha, but only while the owner's viewportVersion still equals the generation captured at
 * creation and computeSnapshot(key) still returns the expected colors; otherwise each frame is
 * ignored.
 */
package app.ui;

import android.animation.ValueAnimator;

import java.util.Arrays;

public final class AlphaUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    public final long generation;
    public final MapOverlay owner;
    public final int[] expectedColors;
    public final long key;

    public AlphaUpdateListener2(long j, long j2, MapOverlay tc, int[] expectedColors) {
        this.generation = j;
        this.owner = tc;
        this.expectedColors = expectedColors;
        this.key = j2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animator) {
        long j = this.generation;
        MapOverlay tc = this.owner;
        int[] expectedColors = this.expectedColors;
        long j2 = this.key;
        if (j != tc.viewportVersion) {
            return;
        }
        // Arrays.equals compares contents, so a freshly computed but equal snapshot still matches.
        if (Arrays.equals(expectedColors, tc.computeSnapshot(j2))) {
            MapOverlay.overlayView.setAlpha(((Float) animator.getAnimatedValue()).floatValue());
        }
    }
}
