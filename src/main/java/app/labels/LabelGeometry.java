package app.labels;

import app.ui.LayoutSnapshot;

/**
 * Box geometry of the Moon mission labels. A single label's text starts one spacing after its
 * point (its button starts one spacing before it); a group is a badge centred on its point.
 */
public final class LabelGeometry {
    private LabelGeometry() {
    }

    public static float clusterWidth(LayoutSnapshot snap, float[] widths, float badgeWidth) {
        return snap.indices.length == 1 ? widths[snap.indices[0]] : badgeWidth;
    }

    public static float clusterLeft(LayoutSnapshot snap, float badgeWidth, float spacing) {
        return snap.indices.length == 1 ? snap.x + spacing : snap.x - badgeWidth / 2f;
    }

    /** Whether the label box, with the anchor dot, lies fully inside the view. */
    public static boolean fits(LayoutSnapshot snap, float[] widths, float height, float badgeWidth, float spacing, float viewWidth, float viewHeight) {
        // A single label also needs room for its anchor dot one spacing to the left.
        float left = snap.indices.length == 1 ? snap.x - spacing : clusterLeft(snap, badgeWidth, spacing);
        float width = clusterLeft(snap, badgeWidth, spacing) + clusterWidth(snap, widths, badgeWidth) - left;
        float top = snap.y - height / 2f;
        return left >= 0 && top >= 0 && left + width <= viewWidth && top + height <= viewHeight;
    }

    /**
     * The gap two boxes must keep apart. Labels that shared a group in the previous pass keep the
     * full spacing, so a group does not flicker apart; others only need the minimum gap.
     */
    public static float clusterGap(LayoutSnapshot a, LayoutSnapshot b, float spacing, int[] previousGroups, float minGap) {
        if (previousGroups != null) {
            int groupA = -1, groupB = -1;
            for (int index : a.indices)
                if (index < previousGroups.length && previousGroups[index] >= 0) groupA = previousGroups[index];
            for (int index : b.indices)
                if (index < previousGroups.length && previousGroups[index] >= 0) groupB = previousGroups[index];
            if (groupA >= 0 && groupA == groupB) return spacing;
        }
        return minGap;
    }
}
