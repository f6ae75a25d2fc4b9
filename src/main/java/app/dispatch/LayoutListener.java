/*
 * Forwards each global layout pass to the owner, cast by mode. Mode 1 relays out a mission panel
 * only when it holds a pending state.
 */
package app.dispatch;

import android.view.ViewTreeObserver;

import app.ui.MissionPanel;

import com.monetization.ads.nativeads.CustomizableMediaView;

import layout.LayoutTracker;

import yads.q0_2;

/** Global layout listener that forwards the event to a captured object, chosen by mode. */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final Object owner;

    public LayoutListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0:  q0_2.a((q0_2) owner); return;
            case 1: {
                MissionPanel panel = (MissionPanel) owner;
                // Layout passes while no state is pending leave the panel untouched.
                if (panel.pendingState != null) {
                    panel.layoutPanel();
                }
                return;
            }
            case 2:  ((LayoutTracker) this.owner).update(); return;
            // Mode 3 and any value above it land here.
            default:  CustomizableMediaView.b((CustomizableMediaView) this.owner);
        }
    }

}
