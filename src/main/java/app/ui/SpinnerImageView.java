/*
 * Image view with two behaviours chosen by the constructor used. Kind 0 shows a SpinnerDrawable
 * sized in dp and runs it only while the view is attached, shown and in a visible window. It
 * checks again on attach, view visibility and window visibility changes and stops on detach. Kind
 * 1 holds a MissionPanel and takes its height from the measured width, capped by the panel's
 * dp(208).
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import views.BaseImageView;

public final class SpinnerImageView extends BaseImageView {

    public final int kind;
    /**
     * Holds a SpinnerDrawable for kind 0 and a MissionPanel for kind 1; every cast of this field
     * relies on kind matching.
     */
    public final Object drawable;

    public SpinnerImageView(MissionPanel panel, Context context) {
        super(context);
        this.drawable = panel;
        kind = 1;
    }

    public SpinnerImageView(Context context, int sizeDp) {
        super(context);
        kind = 0;
        float density = getResources().getDisplayMetrics().density;
        this.drawable = new SpinnerDrawable(density);
        // Converts dp to whole pixels; for example, 48 dp at density 2.0 gives a 96 px square,
        // which also becomes the minimum size.
        int size = Math.round((float) sizeDp * density);
        Drawable drawable = (Drawable) this.drawable;
        drawable.setBounds(0, 0, size, size);
        ((SpinnerDrawable) this.drawable).ready = true;
        drawable.invalidateSelf();
        setImageDrawable((Drawable) this.drawable);
        setMinimumWidth(size);
        setMinimumHeight(size);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO.
        setImportantForAccessibility(2);
    }

    @Override
    public void onAttachedToWindow() {
        switch (kind) {
            case 0: {
                super.onAttachedToWindow();
                updateAnimation();
                break;
            }
            default: {

                super.onAttachedToWindow();
            }
        }

    }

    @Override
    public void onDetachedFromWindow() {
        switch (kind) {
            case 0: {
                ((SpinnerDrawable) drawable).stop();
                super.onDetachedFromWindow();
                break;
            }
            default: {
                super.onDetachedFromWindow();
                break;
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (kind) {
            case 1: {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // Height is the smaller of dp(208) and width / 1.591, rounded. Example: width 1000
                // gives 629, and at density 3 the cap of 624 wins.
                int height = Math.min(((MissionPanel) drawable).dp(208), Math.round(
                        (float) width / 1.591f)
                );

                // 1073741824 is MeasureSpec.EXACTLY, so the computed height is imposed while the
                // width spec passes through unchanged.
                int heightMeasure = MeasureSpec.makeMeasureSpec(height, 1073741824);

                super.onMeasure(widthMeasureSpec, heightMeasure);
                break;
            }

            default: {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
            }
        }

    }

    @Override
    public void onVisibilityChanged(View v, int visibility) {
        switch (kind) {
            case 0: {
                super.onVisibilityChanged(v, visibility);
                updateAnimation();
                break;
            }
            default: {
                super.onVisibilityChanged(v, visibility);
                break;
            }
        }

    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        switch (kind) {
            case 0: {
                super.onWindowVisibilityChanged(visibility);
                updateAnimation();
                break;
            }
            default: {
                super.onWindowVisibilityChanged(visibility);
                break;
            }
        }

    }

    public void updateAnimation() {
        // Expects kind 0; for kind 1 this field holds a MissionPanel and the cast would throw.
        SpinnerDrawable spinnerDrawable = (SpinnerDrawable) drawable;
        if (spinnerDrawable == null) {
            return;
        }
        boolean attached = isAttachedToWindow();
        // isShown needs this view and every ancestor visible; the window must also be VISIBLE for
        // the spinner to run.
        boolean visible = isShown() && getWindowVisibility() == VISIBLE;

        if (attached && visible) {
            spinnerDrawable.start();
        } else {
            spinnerDrawable.stop();
        }
    }
}
