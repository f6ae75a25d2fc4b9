/*
 * Applies window insets to the activity's layout. It stores the four inset values on the
 * RootActivity and adds them to the margins recorded in each MarginSnapshot target. It then pads
 * the info and settings screens and asks the body toggle, the promo banner (if present), the HUD
 * and the map overlay to lay out again. The insets are returned unchanged.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import app.RootActivity;
import app.util.AppHelpers;

import com.deluxeware.earthmoon.wp.R;

public final class InsetsListener2 implements View.OnApplyWindowInsetsListener {
    public final RootActivity activity;
    public final MarginSnapshot[] insetTargets;
    public final Activity host;
    public InsetsListener2(RootActivity activityValue,
            MarginSnapshot[] insetTargetsValue, Activity hostValue) {
        activity = activityValue;
        insetTargets = insetTargetsValue;
        host = hostValue;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view,
            WindowInsets insets) {
        final RootActivity owner = activity;
        final MarginSnapshot[] margins = insetTargets;

        // Index order is left, top, right, bottom, as the assignments below show.
        int[] frameInsets = AppHelpers.getWindowInsetsArray(insets);
        owner.insetLeft = frameInsets[0];
        owner.insetTop = frameInsets[1];
        owner.insetRight = frameInsets[2];
        owner.insetBottom = frameInsets[3];
        // The loop reads exactly four targets, so a shorter array throws.
        for (int i = 0; i < 4; i++) {
            MarginSnapshot margin = margins[i];
            View surface = margin.view;
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) surface.getLayoutParams();
            // Base margins come from the snapshot, not the current params, so repeated inset
            // passes never accumulate. Top and bottom insets are added only when fixedWidth or
            // fixedHeight is set. For example, marginTop 8, top inset 24 and fixedWidth false keep
            // the top margin at 8.
            layoutParams.setMargins(
                    margin.marginLeft + frameInsets[0],
                    margin.marginTop + (margin.fixedWidth ? frameInsets[1] : 0),
                    margin.marginRight + frameInsets[2],
                    margin.marginBottom + (margin.fixedHeight ? frameInsets[3] : 0));
            if (margin.marginRelative) {
                // Start and end take the inset of the physical side they land on
                boolean rtl = surface.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                layoutParams.setMarginStart(margin.marginStart
                        + frameInsets[rtl ? 2 : 0]);
                layoutParams.setMarginEnd(margin.marginEnd
                        + frameInsets[rtl ? 0 : 2]);
            }
            surface.setLayoutParams(layoutParams);
        }
        AppHelpers.applyPadding(host.findViewById(R.id.screen_info), frameInsets);
        AppHelpers.applyPadding(host.findViewById(R.id.screen_settings), frameInsets);
        owner.layoutBodyToggle();
        PromoBanner promo = owner.promoBanner;
        if (promo != null) promo.layoutBanner();
        owner.scheduleHudLayout();
        MapOverlay.updateViewport();
        return insets;
    }
}
