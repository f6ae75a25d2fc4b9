/*
 * Two-tab control where tab 0 uses the earth icon and string and tab 1 the moon ones. The
 * constructor builds each tab as an icon plus a label inside a ResponsiveLinearLayout, gives both
 * tabs equal width, and attaches a click listener carrying the tab index and the callback. select
 * then styles the chosen tab with a gradient and leaves the other transparent, both with a ripple.
 * The choice is kept in selected, and select reads the tab and label arrays by index.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.RootActivity;

import com.deluxeware.earthmoon.wp.R;

public final class SegmentedToggle extends LinearLayout {
    /**
     * Both entries are filled in the constructor before select runs, because select dereferences
     * both of them.
     */
    public final LinearLayout[] tabs = new LinearLayout[2];
    public final TextView[] labels = new TextView[2];
    public int selected;
    public boolean pending;

    public SegmentedToggle(RootActivity activity, int mode, com.revenuecat.purchases.ui.revenuecatui.activity.a_2 callback) {
        super(activity);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(0, 0, 0, 0);
        setMinimumHeight(dp(48));
        setElevation(dp(2));
        // Container outline: a 1.25dp stroke with a 24dp corner radius behind both tabs.
        setBackground(new GradientBorderDrawable(new int[] {0xE6091421, 0xE6091421}, 0xFF365B7D, 1.25f * getResources().getDisplayMetrics().density, dp(24), false, false));
        for (int i = 0; i < 2; i++) {
            ResponsiveLinearLayout tab = new ResponsiveLinearLayout(this, activity, 0);
            tab.setOrientation(HORIZONTAL);
            tab.setGravity(Gravity.CENTER);
            tab.setMinimumHeight(dp(48));
            tab.setPadding(dp(10), dp(8), dp(10), dp(8));
            tab.setFocusable(true);
            tab.setClickable(true);
            // The tab is the single accessibility node: the icon and label are hidden, and the
            // label text is copied into the tab's content description, so a screen reader
            // announces one item per tab.
            tab.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            tab.setOnClickListener(new ClickListener(this, i, callback));
            ImageView icon = new ImageView(activity);
            icon.setImageResource(i == 0 ? R.drawable.ic_earth : R.drawable.ic_moon);
            icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            tab.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView label = new TextView(activity);
            label.setText(i == 0 ? R.string.body_earth : R.string.body_moon);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            label.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            label.setGravity(Gravity.CENTER);
            label.setIncludeFontPadding(false);
            label.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMarginStart(dp(10));
            tab.addView(label, params);
            tab.setContentDescription(label.getText());
            tabs[i] = tab;
            labels[i] = label;
            // A width of 0 with weight 1 splits the row equally between the two tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Applies the first styling; any mode other than 1 starts on tab 0.
        select(mode);
    }

    public final int dp(float value) {
        // Example: 24dp at density 2.625 gives 63.0, which rounds to 63 pixels.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public final void select(int mode) {
        // Only mode 1 selects the second tab; any other value, such as 2 or -1, falls back to tab
        // 0.
        selected = mode == 1 ? 1 : 0;
        for (int i = 0; i < 2; i++) {
            tabs[i].setSelected(i == selected);
            labels[i].setTextColor(i == selected ? 0xFFFFFFFF : 0xFFA8BDEE);
            Drawable content;
            if (i == selected) {
                int[] colors = i == 0 ? new int[] {0xFF00BFFF, 0xFF0085FF} : new int[] {0xFF6252FF, 0xFF7938EF};
                // The chosen tab gets a two-color gradient with a lighter border, a 1dp stroke and
                // a 24dp radius.
                content = new GradientBorderDrawable(colors, i == 0 ? 0xFF77E5FF : 0xFFCDB9FF, getResources().getDisplayMetrics().density, dp(24), false, true);
            } else {
                // The unselected tab is transparent, so only the container outline shows behind
                // it.
                content = new ColorDrawable(0);
            }
            // The mask limits the ripple to a rounded 24dp shape; each select call builds new
            // drawables for both tabs.
            GradientDrawable mask = new GradientDrawable();
            mask.setColor(0xFFFFFFFF);
            mask.setCornerRadius(dp(24));
            tabs[i].setBackground(new RippleDrawable(ColorStateList.valueOf(0x35FFFFFF), content, mask));
        }
    }
}
