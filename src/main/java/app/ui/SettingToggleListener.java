/*
 * Click handler that flips one stored integer setting and mirrors it on a Switch: mode 0 toggles
 * the setting under key_atmothere, any other mode the one under key_animation. The current value
 * is read through OrbitCalculator, then the opposite is written as 0 or 1 and the switch set to
 * match.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

import orbit.OrbitCalculator;

public final class SettingToggleListener implements View.OnClickListener {
    public final Switch toggle;
    public final int mode;

    public SettingToggleListener(Switch sw, int mode) {
        this.mode = mode;
        toggle = sw;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                Context ctx = v.getContext();
                // The switch is set from the stored value, not from its own checked state, so the
                // two resync on each click.
                if (OrbitCalculator.isAtmosphereEnabled(ctx)) {
                    CommonHelpers.setIntSetting(ctx, "key_atmothere", 0);
                    toggle.setChecked(false);
                } else {
                    CommonHelpers.setIntSetting(ctx, "key_atmothere", 1);
                    toggle.setChecked(true);
                }
                break;
            }
            default: {
                Context ctx = v.getContext();
                if (OrbitCalculator.isAnimationEnabled(ctx)) {
                    CommonHelpers.setIntSetting(ctx, "key_animation", 0);
                    toggle.setChecked(false);
                } else {
                    CommonHelpers.setIntSetting(ctx, "key_animation", 1);
                    toggle.setChecked(true);
                }
                break;
            }
        }
    }
}
