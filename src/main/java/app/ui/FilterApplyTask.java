/*
 * Applies a pending layer-filter change to the adapter's AdRequestConfig, then has the LayerPanel
 * rebuild its rows. In bulk mode (add true), count is a bit set over categories. Otherwise a
 * single LayerItem is switched. Nothing happens unless the adapter reports idle.
 */
package app.ui;

import app.ads.AdRequestConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** 按标志位或单个条目应用筛选变更并重建行。 */
public final class FilterApplyTask implements Runnable {
    public final LayerListAdapter target;
    public final boolean add;
    public final int count;
    public final boolean enable;
    public final LayerItem entry;

    public FilterApplyTask(LayerListAdapter target, boolean add, int count, boolean enable, LayerItem entry) {
        this.target = target;
        this.add = add;
        this.count = count;
        this.enable = enable;
        this.entry = entry;
    }

    @Override
    public final void run() {
        LayerListAdapter adapter = this.target;
        LayerPanel panel = this.target.owner;
        if (!adapter.isIdle()) {
            return;
        }
        boolean add = this.add;
        boolean enable1 = this.enable;
        AdRequestConfig checker = adapter.checker;
        if (add) {
            int flags = this.count;
            ArrayList<String> filter = LayerPanel.collectIds(panel, flags);
            // Enabling clears the bits and disabling sets them. Example: mask 0b0110 with flags
            // 0b0010 becomes 0b0100 when enabling and stays 0b0110 when disabling.
            checker.mask = enable1 ? (checker.mask & ~flags) : (checker.mask | flags);
            int size = filter.size();
            int i = 0;
            // Each id that collectIds returned for these flags loses its per-item entries in both
            // maps. After that, only the category mask decides those items.
            while (i < size) {
                Object next = filter.get(i);
                i++;
                String entry2 = (String) next;
                ((LinkedHashMap) checker.flags).remove(entry2);
                ((LinkedHashMap) checker.extra).remove(entry2);
            }
            panel.rebuildRows();
        } else {
            LayerItem entry1 = this.entry;
            String str = entry1.id;
            int i2 = entry1.flags;
            // A single item is stored with the inverse of enable. Its flags go into extra only
            // when they lie in 1..127; 0, negatives and larger values are not recorded.
            checker.put2(str, !enable1);
            if (i2 > 0 && i2 <= 127) {
                ((LinkedHashMap) checker.extra).put(str, i2);
            }
            panel.rebuildRows();
        }
    }
}
