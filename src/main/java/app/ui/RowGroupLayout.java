/*
 * LinearLayout of four StackedLabelRow children that the caller fills through bindRow. Rows stay
 * vertical by default. onMeasure switches to two side-by-side columns only when expanded is set,
 * rows 0 and 1 alone are shown and both texts fit in half the width. It sets orientation, row
 * widths and padding just before the normal measure pass.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.RootActivity;

import app.layout.LayoutMath;

/**
 * 四行标签/数值纵向排列；只显示前两行且宽度足够时改为横向两列。
 */
public final class RowGroupLayout extends LinearLayout {

    public boolean expanded;
    public final StackedLabelRow[] rows = new StackedLabelRow[4];

    public RowGroupLayout(RootActivity activity) {
        super(activity);
        setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new StackedLabelRow(activity);
            addView(rows[i], new LayoutParams(-1, -2));
        }
    }

    public final void bindRow(int i, String label, String value, boolean visible) {
        StackedLabelRow row = rows[i];
        row.labelView.setText(label);
        row.valueView.setText(value);
        // GONE rather than INVISIBLE, so a hidden row takes no space and counts as not shown in
        // the column check.
        row.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int inner = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // The inner width is clamped to at least 1 so the column arithmetic stays positive even
        // when the spec's size is 0.
        int inner2 = Math.max(1, inner);
        int gap = Math.round(getResources().getDisplayMetrics().density * 8.0f);

        boolean wouldExpand = expanded && rows[0].getVisibility() == View.VISIBLE
                && rows[1].getVisibility() == View.VISIBLE
                && rows[2].getVisibility() != View.VISIBLE && rows[3].getVisibility() != View.VISIBLE;
        if (wouldExpand) {
            for (int i = 0; i < 2; i++) {
                StackedLabelRow row = rows[i];
                // Each row needs its label width plus value width plus one gap. Example: inner 400
                // with gap 8 leaves 392, or 196 per column. A row needing 200 keeps the layout
                // vertical.
                float neededWidth = row.labelView.getPaint().measureText(row.labelView.getText().toString())
                        + row.valueView.getPaint().measureText(row.valueView.getText().toString())
                        + gap;
                float contentWidth = inner2 - gap;
                if (neededWidth > contentWidth / 2.0f) {
                    wouldExpand = false;
                    break;
                }
            }
        }

        int orientation = wouldExpand ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL;
        if (getOrientation() != orientation) {
            setOrientation(orientation);
        }
        for (int i = 0; i < this.rows.length; i++) {
            View row = rows[i];
            int width = -1;
            if (wouldExpand) {
                if (i == 0) {
                    width = LayoutMath.centerOffset(inner2, gap, 2, gap);
                } else {
                    // Example: inner 400 and gap 8 give 400 − 392/2 − 8 = 196 with integer
                    // division.
                    width = inner2 - (inner2 - gap) / 2 - gap;
                }
            }
            // New layout params are set only when the width changes, since setLayoutParams
            // requests another layout. Rows 2 and 3 keep width -1 (match parent) because they are
            // hidden whenever columns are used.
            if (row.getLayoutParams().width != width) {
                row.setLayoutParams(new LayoutParams(width, -2));
            }
            int vPad = Math.round(6 * getResources().getDisplayMetrics().density);
            // In column mode only row 0 gets end padding equal to the gap, which separates the two
            // columns. This replaces the padding that StackedLabelRow set in its constructor.
            row.setPaddingRelative(0, vPad, (wouldExpand && i == 0) ? gap : 0, vPad);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
