/*
 * Reacts to window insets in one of two ways, chosen by kind. Kind 0 posts a FloatingPanel's
 * onDismissed runnable, and any other kind pads the Activity's settings screen by the insets. Both
 * return the insets they were given.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

import com.deluxeware.earthmoon.wp.R;

import app.util.AppHelpers;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final int kind;
    public final Object panel;

    public InsetsListener(Object obj, int kind) {
        this.kind = kind;
        this.panel = obj;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        switch (this.kind) {
            case 0:
                view.post(((FloatingPanel) this.panel).onDismissed);
                return windowInsets;
            default:
                AppHelpers.applyPadding(((Activity) this.panel).findViewById(R.id.screen_settings), AppHelpers.getWindowInsetsArray(windowInsets));
                return windowInsets;
        }
    }
}
