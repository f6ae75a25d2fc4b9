/*
 * Routes a view's scroll changes to its OrbitalPanel. Kind 0 updates the model bounds and any
 * other kind updates the scroll hint; the scroll offsets themselves are ignored.
 */
package app.ui;

import android.view.View;

/** Wrapper listener for scroll-position change callback. */
public final class ScrollChangeListener implements View.OnScrollChangeListener {
    public final int which;
    public final OrbitalPanel owner;

    public ScrollChangeListener(OrbitalPanel owner, int which) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldX, int oldY) {
        switch (which) {
            case 0:
                owner.updateModelBounds();
                break;
            default:
                owner.updateScrollHint();
                break;
        }
    }
}
