/*
 * Click listener that flips one category in the LayerPanel's expandedCategories set and rebuilds
 * the rows, ignoring clicks while the adapter is not idle.
 */
package app.ui;

import android.view.View;

import java.util.HashSet;

/** 切换某一分类的展开状态并重建行。 */
public final class ToggleClickListener implements View.OnClickListener {
    public final LayerListAdapter owner;
    public final int value;

    public ToggleClickListener(LayerListAdapter owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        LayerListAdapter adapter = this.owner;
        LayerPanel panel = adapter.owner;
        HashSet<Integer> expanded = panel.expandedCategories;
        if (!adapter.isIdle()) {
            return;
        }
        int cat = this.value;
        // add returns false when the category is already present, and the category is then
        // removed, so each click flips its state.
        if (!expanded.add(cat)) {
            expanded.remove(cat);
        }
        panel.rebuildRows();
    }
}
