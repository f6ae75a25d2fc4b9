/*
 * Builds three quality choices as styled radio buttons. The selection starts from the stored
 * quality level, and changes go to QualityRadioListener. At measure time the group switches
 * between a row and a column, depending on whether the widest label fits three times across, and
 * updates each button's layout parameters to match. Colors, corner rounding and the accent come
 * from the WallpaperSettingsView passed in.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Layout;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.deluxeware.earthmoon.wp.R;

import orbit.OrbitCalculator;

import wallpaper.MyWallpaper_Settings;

public final class QualityRadioGroup extends RadioGroup {
    /**
     * Index order matches the labels high, medium and low, which is also the index taken from the
     * stored quality level.
     */
    public final RadioButton[] buttons = new RadioButton[3];
    public final WallpaperSettingsView styler;

    public QualityRadioGroup(WallpaperSettingsView settingsHost, MyWallpaper_Settings context) {
        super(context);
        this.styler = settingsHost;
        setOrientation(0);
        int[] valuesArray = new int[]{R.string.settings_quality_high, R.string.settings_quality_medium, R.string.settings_quality_low};
        for (int i = 0; i < 3; i++) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setId(View.generateViewId());
            // With the button drawable removed, only the state-dependent background and text color
            // show the selection.
            radioButton.setButtonDrawable(null);
            settingsHost.applyTextLayout(radioButton);
            radioButton.setText(valuesArray[i]);
            radioButton.setTextSize(2, 14.0f);
            radioButton.setIncludeFontPadding(false);
            radioButton.setTypeface(Typeface.create("sans-serif-medium", 0));
            radioButton.setGravity(17);
            radioButton.setPadding(settingsHost.dp(8), settingsHost.dp(8), settingsHost.dp(8), settingsHost.dp(8));
            radioButton.setMinimumHeight(settingsHost.dp(49));
            // The first state set picks the first color and the empty set matches every other
            // state, so order matters in this list and in the StateListDrawable below.
            radioButton.setTextColor(new ColorStateList(new int[][]{new int[]{16842912}, new int[0]}, new int[]{-788481, -5983027}));
            StateListDrawable stateListDrawable = new StateListDrawable();
            // The selected background uses a fill that depends on the host's mode and a border in
            // the host's accent color.
            stateListDrawable.addState(new int[]{16842912}, settingsHost.roundedRect(settingsHost.mode == 1 ? -13424555 : -15123616, 12, settingsHost.accentColor));
            stateListDrawable.addState(new int[0], settingsHost.roundedRect(-15259843, 12, -13350815));
            radioButton.setBackground(new RippleDrawable(ColorStateList.valueOf(637534207), stateListDrawable, null));
            buttons[i] = radioButton;
            // Width 0 with weight 1 splits the row evenly between the three buttons.
            addView(radioButton, new RadioGroup.LayoutParams(0, -2, 1.0f));
        }
        // The stored level is clamped to 0..2, so 5 selects low and -1 selects high.
        check(buttons[Math.max(0, Math.min(2, OrbitCalculator.getQualityLevel(context)))].getId());
        // The listener is attached after the initial check, so the starting selection is not
        // reported as a change.
        setOnCheckedChangeListener(new QualityRadioListener(this));
    }

    @Override
    public final void onMeasure(int i, int i2) {
        int i3;
        int i4;
        int i5;
        float max;
        int size = MeasureSpec.getSize(i);
        int i6 = 0;
        float f = 0.0f;
        for (RadioButton radioButton : buttons) {
            // Each label's text width plus 16 dp of padding; the largest value decides the test
            // below.
            f = Math.max(f, Layout.getDesiredWidth(radioButton.getText(), radioButton.getPaint()) + ((float) this.styler.dp(16)));
        }
        // Stack the buttons vertically when three of the widest would not fit side by side
        if ((3.0f * f) + ((float) this.styler.dp(12)) > ((float) size)) {
            i3 = 1;
        } else {
            i3 = 0;
        }
        // For example, with f at 130 px, 12 dp as 24 px and 400 px available, 3 × 130 + 24 = 414 >
        // 400, so the buttons stack.
        setOrientation(i3);
        for (int i7 = 0; i7 < 3; i7++) {
            RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) this.buttons[i7].getLayoutParams();
            // Vertical gives full width, no weight and a 6 dp top gap after the first button;
            // horizontal gives zero width with weight 1 and a 6 dp start gap after the first.
            if (i3 != 0) {
                i4 = -1;
            } else {
                i4 = 0;
            }
            if (i3 == 0 && i7 > 0) {
                i5 = this.styler.dp(6);
            } else {
                i5 = 0;
            }
            if (i3 != 0 && i7 > 0) {
                i6 = this.styler.dp(6);
            }
            if (i3 != 0) {
                max = 0.0f;
            } else {
                max = 1.0f;
            }
            // Params are reassigned only when a value differs, because setLayoutParams requests
            // another layout pass from inside onMeasure.
            if (!(layoutParams.width == i4 && layoutParams.weight == max && layoutParams.getMarginStart() == i5 && layoutParams.topMargin == i6)) {
                layoutParams.width = i4;
                layoutParams.weight = max;
                layoutParams.setMarginStart(i5);
                layoutParams.topMargin = i6;
                this.buttons[i7].setLayoutParams(layoutParams);
            }
        }
        // Measured after the params are set, so the chosen orientation and margins apply in this
        // pass.
        super.onMeasure(i, i2);
    }
}
