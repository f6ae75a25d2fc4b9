/*
 * Adjusts this layout's orientation or width spec, then lets the normal LinearLayout measure pass
 * run. The owner is used only for dp conversion; it is cast to SegmentedToggle in mode 0 and to
 * OnboardingView otherwise.
 */
package app.ui;

import android.content.Context;
import android.text.Layout;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * LinearLayout whose measuring depends on its owner: mode 0 stacks a label and
 * its value when they do not fit on one line, other modes cap the width.
 */
public final class ResponsiveLinearLayout extends LinearLayout {
    public final ViewGroup o;
    public final int mode;

    public ResponsiveLinearLayout(ViewGroup owner, Context context, int kind) {
        super(context);
        mode = kind;
        o = owner;
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (mode) {
            case 0: {
                SegmentedToggle s = (SegmentedToggle) o;
                int available = MeasureSpec.getSize(widthMeasureSpec)
                        - getPaddingLeft() - getPaddingRight();
                // Only a label-and-value pair with a positive available width is adjusted; every
                // other case measures unchanged.
                if (getChildCount() == 2 && available > 0) {
                    TextView value = (TextView) getChildAt(1);
                    float expanded = s.dp(34) + Layout.getDesiredWidth(value.getText(),
                            value.getPaint());
                    // The value's text width plus 34dp decides the orientation. With 300px
                    // available, a 280px value and dp(34) = 34, the total of 314 exceeds 300, so
                    // the pair stacks vertically.
                    int orientation = expanded > available
                            ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;
                    if (getOrientation() != orientation) setOrientation(orientation);
                    LayoutParams lp = (LayoutParams) value.getLayoutParams();
                    int margin = orientation == LinearLayout.HORIZONTAL ? s.dp(10) : 0;
                    int topMargin = orientation == LinearLayout.VERTICAL ? s.dp(4) : 0;
                    // Layout params are replaced only when they change, since setLayoutParams
                    // requests another layout.
                    if (lp.getMarginStart() != margin || lp.topMargin != topMargin) {
                        lp.setMarginStart(margin);
                        lp.topMargin = topMargin;
                        value.setLayoutParams(lp);
                    }
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            default:
                int maxWidth = ((OnboardingView) o).dp(420);
                // Width is capped at 420dp and forced exact: with dp(420) = 840, a 1000px spec
                // measures the content at exactly 840px, and a 600px spec gives 600.
                int contentWidth = Math.min(maxWidth, MeasureSpec.getSize(widthMeasureSpec));
                super.onMeasure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
        }
    }
}
