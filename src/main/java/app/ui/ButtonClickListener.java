/*
 * One click listener for two MissionPanel controls, chosen by mode. Mode 0 closes the panel and
 * may also close the activity's layer panel. Any other mode flips the sources-list expansion.
 */
package app.ui;

import android.view.View;

/** Panel and source-list disclosure controls. */
public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final MissionPanel controller;

    public ButtonClickListener(MissionPanel controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        if (mode == 0) {
            MissionPanel panel = this.controller;
            // The flag is read before dismissPanel runs, so the decision below uses its value at
            // click time whatever dismissPanel does to it. It is then cleared.
            boolean pendingFinish = panel.pendingFinish;
            panel.dismissPanel();
            panel.pendingFinish = false;
            if (pendingFinish) {
                // The layer panel may not exist, so it is null-checked before dismissing it.
                LayerPanel layerCatalog = panel.activity.layerPanel;
                if (layerCatalog != null) {
                    layerCatalog.dismiss();
                }
            }
            return;
        }
        // The toggle reads the current sourcesExpanded and writes its inverse through the setter.
        this.controller.setSourcesExpanded(!this.controller.sourcesExpanded);
    }
}
