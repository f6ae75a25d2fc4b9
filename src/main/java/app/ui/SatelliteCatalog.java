/*
 * Keyed store of SatelliteEntry objects in a LinkedHashMap whose ordering depends on the
 * constructor mode. search filters the stored values by category bits and by a case-insensitive
 * text match, then sorts the result with ListComparator(19).
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;

import app.util.ListComparator;

/**
 * 以 LinkedHashMap 保存条目：按构造模式选择普通映射、按访问顺序的映射或带内置条目的目录。
 * 可按类别位过滤并按编号/名称搜索。
 */
public final class SatelliteCatalog {

    public final LinkedHashMap satellites;

    /**
     * Mode 1 keeps insertion order and mode 2 keeps access order. Any other mode starts with two
     * built-in entries keyed by their NORAD ids.
     */
    public SatelliteCatalog(int mode) {
        switch (mode) {
            case 1:
                satellites = new LinkedHashMap<>();
                return;
            case 2:
                // 按访问顺序排列的映射
                satellites = new LinkedHashMap<>(0, 0.75f, true);
                return;
            default: {
                // 内置条目
                LinkedHashMap map = new LinkedHashMap<>();
                satellites = map;
                map.put(25544, new SatelliteEntry(25544, 3, "ISS"));
                map.put(20580, new SatelliteEntry(20580, 2, "Hubble"));
                return;
            }
        }
    }

    /**
     * 按类别位过滤 + 按 NORAD/名称子串搜索（不区分大小写），结果排序后返回。
     */
    public ArrayList<SatelliteEntry> search(int categoryMask, String q) {
        // A null or blank query becomes empty, which matches every entry passing the mask.
        String query = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        ArrayList<SatelliteEntry> out = new ArrayList<>();
        for (SatelliteEntry e : (Collection<SatelliteEntry>) satellites.values()) {
            // A mask of 0 excludes everything, because e.category & 0 is always 0.
            if ((e.category & categoryMask) == 0) continue;
            // Example: query "255" matches 25544 by its id digits. A name match is tested only
            // when the id doesn't match and the name is non-null.
            if (!query.isEmpty() && !Integer.toString(e.noradId).contains(query)
                    && (e.name == null || !e.name.toLowerCase(Locale.ROOT).contains(query))) continue;
            out.add(e);
        }
        out.sort(new ListComparator(19));
        return out;
    }
}
