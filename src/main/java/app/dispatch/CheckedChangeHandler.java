package app.dispatch;

import android.widget.CompoundButton;

import app.ui.LayerPanel;

/** Checked-state callback; kind selects the action. Kind 1: the layer panel's master switch. */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public CheckedChangeHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (kind) {
            case 1: {
                LayerPanel panel = (LayerPanel) target;
                // Only the edited copy changes; Apply stores it.
                if (panel.layerState == null) return;
                panel.layerState.enabled = checked;
                panel.rebuildRows();
                break;
            }
        }
    }
}
