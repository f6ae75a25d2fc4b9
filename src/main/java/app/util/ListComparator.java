/*
 * Orders satellite rows by name, ignoring case, then by NORAD number, so rows with equal names
 * keep a fixed order.
 */
package app.util;

import app.ui.SatelliteEntry;

import java.util.Comparator;

/** Comparators by kind. Kind 19: satellite rows by name (case-insensitive), then NORAD number. */
public final class ListComparator implements Comparator<Object> {
    public final int kind;

    public ListComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object left, Object right) {
        SatelliteEntry a = (SatelliteEntry) left;
        SatelliteEntry b = (SatelliteEntry) right;
        // A null name compares as the empty string, so it sorts before any named row.
        String an = a.name == null ? "" : a.name;
        String bn = b.name == null ? "" : b.name;
        int byName = String.CASE_INSENSITIVE_ORDER.compare(an, bn);
        // For example, "Iss" 25544 against "ISS" 20580 ties on name, so 20580 comes first.
        return byName != 0 ? byName : Integer.compare(a.noradId, b.noradId);
    }
}
