/*
 * Checkbox listener whose kind picks the action. Kind 0 sets or clears the flag bits in the
 * orbital panel's filter state and refreshes the filter panel. Any other kind stores the check as
 * 1 or 0 under one of two wallpaper setting keys chosen by flag.
 */
package app.ui;

import android.content.Context;
import android.widget.CompoundButton;

import com.google.android.gms.internal.ads.v30;

public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;
    public final int flag;

    public SettingCheckListener(Object target, int flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        switch (kind) {
        case 0:
            OrbitalPanel panel = (OrbitalPanel) target;
            v30 state = panel.filterState;
            int bit = flag;
            // Example: c 0b0101 with bit 0b0010 checked gives 0b0111; with bit 0b0100 unchecked it
            // gives 0b0001.
            state.c = checked ? (state.c | bit) : (state.c & ~bit);
            panel.updateFilterPanel();
            return;
        default:
            WallpaperSettingsView settings = (WallpaperSettingsView) target;
            int setting = flag;
            Context context = settings.getContext();
            // Flag 1 writes key_atmothere; any other flag writes key_animation.
            if (setting == 1)
                    CommonHelpers.setIntSetting(context, "key_atmothere", checked ? 1 : 0);
            else
                    CommonHelpers.setIntSetting(context, "key_animation", checked ? 1 : 0);
            return;
        }
    }
}
