/*
 * Forwards EditText edits to a panel; only onTextChanged acts. With kind 0, the new text becomes
 * the LayerPanel's query and its rows are rebuilt. Any other kind asks the OrbitalPanel to update
 * its header visibility. The after and before callbacks and the private helpers do nothing.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * kind 0 expects a LayerPanel target; any other kind expects an OrbitalPanel. A target of the wrong
 * type throws ClassCastException.
 */
public final class TextWatcherAdapter implements TextWatcher {
    public final int kind;
    /**
     * Typed as AutoCloseable so either panel type fits; the concrete type is cast on each change.
     */
    public final AutoCloseable target;

    public TextWatcherAdapter(AutoCloseable autoCloseable, int i) {
        this.kind = i;
        this.target = autoCloseable;
    }

    private void onEdited(Editable editable) {
    }

    private void onTextAfter(Editable editable) {
    }

    private void onTextBefore(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void onEditing(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                LayerPanel layerPanel = (LayerPanel) this.target;
                // The query is set before rebuildRows so the rebuild sees the new text.
                layerPanel.query = charSequence.toString();
                layerPanel.rebuildRows();
                return;
            default:
                ((OrbitalPanel) this.target).updateHeaderVisibility();
                return;
        }
    }
}
