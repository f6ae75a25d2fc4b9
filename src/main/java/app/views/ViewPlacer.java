package app.views;

import android.view.View;
import android.view.ViewGroup;

/** Places a child of a FrameLayout (gravity TOP|LEFT) at a fixed size and position. */
public final class ViewPlacer {
    private ViewPlacer() {
    }

    public static void place(View view, int width, int height, int x, int y) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            // The parameters are only written when they change, so the next parent layout keeps
            // the same place without another layout request.
            if (margins.width != width || margins.height != height || margins.leftMargin != x || margins.topMargin != y) {
                margins.width = width;
                margins.height = height;
                margins.leftMargin = x;
                margins.topMargin = y;
                view.setLayoutParams(margins);
            }
        }
        // Placed at once too, so the view is right in this frame even while the parent lays out.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(x, y, x + width, y + height);
    }
}
