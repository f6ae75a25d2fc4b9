/*
 * Row holding a label and a value at 16sp, normally side by side in equal-weight halves. onMeasure
 * stacks them vertically when forced by stacked, when the font scale exceeds 1.3 or when both
 * texts plus 16dp don't fit the inner width.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.RootActivity;

/** 标签与数值的单行，容量不足时纵向堆叠。 */
public final class StackedLabelRow extends LinearLayout {
    public boolean stacked;
    public final TextView labelView;
    public final TextView valueView;

    public StackedLabelRow(RootActivity activity) {
        super(activity);
        setGravity(Gravity.CENTER_VERTICAL);
        int vPad = Math.round(6 * getResources().getDisplayMetrics().density);
        setPadding(0, vPad, 0, vPad);
        TextView tv = new TextView(activity);
        tv.setTextSize(16.0f);
        tv.setTextColor(-4340270);
        // 5 is View.TEXT_DIRECTION_LOCALE, so both views follow the locale's text direction.
        tv.setTextDirection(5);
        this.labelView = tv;
        TextView tv2 = new TextView(activity);
        tv2.setTextSize(16.0f);
        tv2.setTextColor(-1182982);
        tv2.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        this.valueView = tv2;
        addView(tv);
        addView(tv2);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int inner = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // When stacked is true, the width check is skipped and the row always stacks.
        boolean wouldStack = this.stacked;
        if (!wouldStack) {
            float fontScale = getResources().getConfiguration().fontScale;
            float nameWidth = this.labelView.getPaint().measureText(this.labelView.getText().toString());
            int density = Math.round(16 * getResources().getDisplayMetrics().density);
            // Example: label 120 px, value 90 px and density 2 give 120+90+32 = 242. An inner
            // width of 230 therefore stacks.
            float fullWidth = nameWidth + this.valueView.getPaint().measureText(this.valueView.getText().toString()) + density;
            if (!(fontScale > 1.3f) && !(inner < fullWidth)) {
                wouldStack = false;
            } else {
                wouldStack = true;
            }
        }
        int orientation = wouldStack ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;
        // Params are rebuilt only when the orientation or the label's width mode differs, because
        // setLayoutParams requests another layout pass.
        if (getOrientation() != orientation || this.labelView.getLayoutParams().width != (wouldStack ? -1 : 0)) {
            setOrientation(orientation);
            // Side by side, each view has width 0 and weight 1, so they split the row evenly.
            // Stacked, each has width -1 (match parent) and weight 0.
            this.labelView.setLayoutParams(new LayoutParams(wouldStack ? -1 : 0, -2, wouldStack ? 0.0f : 1.0f));
            this.valueView.setLayoutParams(new LayoutParams(wouldStack ? -1 : 0, -2, wouldStack ? 0.0f : 1.0f));
            // The value is aligned to the end (8388613, Gravity.END) beside the label and to the
            // start (8388611, Gravity.START) when stacked. It is always centred vertically (16).
            this.valueView.setGravity((wouldStack ? 8388611 : 8388613) | 16);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
