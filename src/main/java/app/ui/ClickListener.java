/*
 * Handles clicks in one of two ways, chosen by which constructor built the listener. Mode 0
 * selects an option on a SegmentedToggle and tells the RootActivity's GL view to set that body
 * index, unless the map overlay is settling or animating. Mode 1 opens a mission in a MissionPanel
 * after saving the parent path and the panel's scroll position.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import app.RootActivity;

import app.earthmoon.GlobeController;

import java.lang.ref.WeakReference;

/** Click handler for a segmented toggle option or a mission panel entry. */
public final class ClickListener implements View.OnClickListener {
    public final int mode;

    public final ViewGroup owner;
    /**
     * Holds the int[] parent path in mode 1 and the toggle's listener in mode 0.
     */
    public final Object payload;
    public final int index;

    public ClickListener(MissionPanel panel, int[] selection, int index) {
        this.mode = 1;
        this.owner = panel;
        this.payload = selection;
        this.index = index;
    }

    public ClickListener(SegmentedToggle toggle, int index, com.revenuecat.purchases.ui.revenuecatui.activity.a_2 listener) {
        this.mode = 0;
        this.owner = toggle;
        this.index = index;
        this.payload = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    SegmentedToggle toggle = (SegmentedToggle) owner;
                    int value = index;
                    com.revenuecat.purchases.ui.revenuecatui.activity.a_2 listener =
                            (com.revenuecat.purchases.ui.revenuecatui.activity.a_2) payload;
                    // Acts when a different option is clicked or the toggle is pending; clicking
                    // the current option with nothing pending does nothing.
                    if ((toggle.selected != value) || (toggle.pending)) {
                        toggle.pending = false;
                        toggle.select(value);
                        RootActivity rootActivity = (RootActivity) listener.d_3;

                        WeakReference reference = RootActivity.instanceRef;
                        if (MapOverlay.isSettling || MapOverlay.isAnimating) {
                            // While the overlay settles or animates, the toggle is set back to
                            // GlobeController's active index instead of switching.
                            rootActivity.bodyToggle.select(GlobeController.getActiveIndex());
                        } else {
                            MapOverlay.resetPending();
                            rootActivity.settingsButton.setEnabled(false);
                            MissionPanel missionPanel = rootActivity.missionPanel;
                            if (missionPanel != null) {
                                missionPanel.dismissPanel();
                            }

                            // bodySwitchPending is set before updateUiState() and before the GL
                            // view is told to switch.
                            rootActivity.bodySwitchPending = true;
                            rootActivity.updateUiState();
                            rootActivity.glView.setBody(value, true);
                        }
                    }
                    return;
                }
            default:
                {
                    MissionPanel panel = (MissionPanel) owner;
                    int[] value = (int[]) payload;
                    int[] selection = {index};
                    panel.getClass();
                    // Cloning keeps later changes to the caller's array out of parentIndices.
                    panel.parentIndices = value.clone();
                    panel.groupScroll = panel.panelScrollView.getScrollY();
                    panel.legacyGroupScroll = false;
                    panel.showMission(selection);
                }
        }

    }


}
