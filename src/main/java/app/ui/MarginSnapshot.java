/*
 * Copies the margin values into final fields at construction, so later changes to the view's
 * layout params don't alter them.
 */
package app.ui;

/** Snapshot of a view's margins together with two caller-supplied flags. */
public final class MarginSnapshot {
    public final android.view.View view;
    public final int marginLeft, marginTop, marginRight, marginBottom;
    public final boolean marginRelative;
    public final int marginStart, marginEnd;
    public final boolean fixedWidth, fixedHeight;

    public MarginSnapshot(android.view.View v, boolean wFixed, boolean hFixed) {
        view = v;
        fixedWidth = wFixed;
        fixedHeight = hFixed;
        android.view.ViewGroup.MarginLayoutParams m =
                (android.view.ViewGroup.MarginLayoutParams) v.getLayoutParams();
        marginLeft = m.leftMargin;
        marginTop = m.topMargin;
        marginRight = m.rightMargin;
        marginBottom = m.bottomMargin;
        marginRelative = m.isMarginRelative();
        marginStart = m.getMarginStart();
        marginEnd = m.getMarginEnd();
    }
}
