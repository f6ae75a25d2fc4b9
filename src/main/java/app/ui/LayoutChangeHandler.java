/*
 * Dispatches a layout change to one of several OrbitalPanel methods, chosen by the kind given to
 * the constructor. Kinds 0 and 6 react only to a height change and then, if the panel is active
 * and its panel state passes their checks, post a deferred action to the panel's main handler.
 * Kinds 1 to 5 call card, callout, label popup or scroll-hint layout methods directly, and any
 * other kind updates the model bounds.
 */
package app.ui;

import android.view.View;

import com.google.android.gms.internal.ads.aq0;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final int kind;
    public final OrbitalPanel target;

    public LayoutChangeHandler(OrbitalPanel target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View __, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0 -> {
                final OrbitalPanel panel = target;
                final aq0 state = panel.panelState;
                int newHeight = bottom - top;
                int oldHeight = oldBottom - oldTop;
                // Only a height change posts the deferred update.
                if (newHeight == oldHeight) return;
                // Kind 0 checks one more state condition than kind 6; otherwise the two paths are
                // the same.
                if (!panel.active || state.e() || state.g() || state.f() != 0) return;
                panel.mainHandler.post(new ActionRunnable2(panel, 14));
            }
            case 1 -> target.layoutCard();
            // Kinds 2, 3 and 4 make the same two repositioning calls.
            case 2 -> {
                target.positionCallout();
                target.positionLabelPopup();
            }
            case 3 -> {
                target.positionCallout();
                target.positionLabelPopup();
            }
            case 4 -> {
                target.positionCallout();
                target.positionLabelPopup();
            }
            case 5 -> target.updateScrollHint();
            case 6 -> {
                final OrbitalPanel panel = target;
                final aq0 state = panel.panelState;
                int newHeight = bottom - top;
                int oldHeight = oldBottom - oldTop;
                if (newHeight == oldHeight) return;
                if (!panel.active || state.g() || state.f() != 0) return;
                panel.mainHandler.post(new ActionRunnable2(panel, 14));
            }
            default -> target.updateModelBounds();
        }
    }
}
