/*
 * Lays out a label and a value on one baseline-aligned line. It moves the value under the label
 * when their combined text width plus a 12 dp gap exceeds the available width. The layout
 * parameters of both views are rewritten only when the chosen arrangement changes them.
 */
package app.ui;

import android.content.Context;
import android.text.Layout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ResponsiveRow2 extends LinearLayout {
    public final TextView labelView;
    public final WallpaperSettingsView styler;
    public final TextView valueView;

    public ResponsiveRow2(WallpaperSettingsView settingsHost, Context context, TextView textView, TextView textView2) {
        super(context);
        this.styler = settingsHost;
        this.labelView = textView;
        this.valueView = textView2;
        setBaselineAligned(true);
        // On one line, the label takes the remaining width and the value wraps its text.
        addView(textView, new LinearLayout.LayoutParams(0, -2, 1.0f));
        addView(textView2, new LinearLayout.LayoutParams(-2, -2));
    }

    @Override
    public final void onMeasure(int i, int i2) {
        float desiredWidth = Layout.getDesiredWidth(labelView.getText(), labelView.getPaint()) + Layout.getDesiredWidth(valueView.getText(), valueView.getPaint());
        int i3 = 0;
        // Put the value below the label when both do not fit on one line
        int i4 = desiredWidth + ((float) styler.dp(12)) > ((float) MeasureSpec.getSize(i)) ? 1 : 0;
        // For example, texts of 150 and 90 px with a 24 px gap need 264 px, so at 250 px available
        // the row stacks.
        setOrientation(i4);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) labelView.getLayoutParams();
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) valueView.getLayoutParams();
        // Vertical makes both views fill the width and gives the value a 4 dp top margin;
        // horizontal weights the label and lets the value wrap, with a 12 dp start gap.
        int i5 = i4 != 0 ? -1 : 0;
        int i6 = i4 == 0 ? -2 : -1;
        int i7 = i4 != 0 ? 0 : styler.dp(12);
        if (i4 != 0) {
            i3 = styler.dp(4);
        }
        float f = i4 == 0 ? 1.0f : 0.0f;
        // Only differing params are reassigned, which avoids extra layout requests from inside
        // onMeasure.
        if (params.width != i5 || params.weight != f) {
            params.width = i5;
            params.weight = f;
            labelView.setLayoutParams(params);
        }
        if (params2.width != i6 || params2.getMarginStart() != i7 || params2.topMargin != i3) {
            params2.width = i6;
            params2.setMarginStart(i7);
            params2.topMargin = i3;
            valueView.setLayoutParams(params2);
        }
        super.onMeasure(i, i2);
    }
}
