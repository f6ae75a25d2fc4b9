/*
 * Reacts to layout changes in one of three ways, chosen by kind. Kind 0 lays out the activity's
 * promo banner again when the bounds changed at all and a banner exists. Kind 1 lays out the body
 * toggle, starts the info restore and schedules a HUD layout on every call. Any other kind
 * schedules a HUD layout only when the width or height changed.
 */
package app.ui;

import app.RootActivity;

public final class LayoutChangeListener implements android.view.View.OnLayoutChangeListener {
    public final int kind;
    public final RootActivity activity;

    public LayoutChangeListener(int kind, RootActivity activity) { this.kind = kind; this.activity = activity; }

    @Override
    public void onLayoutChange(android.view.View v,
                               int nl, int nt, int nr, int nb,
                               int ol, int ot, int or_, int ob) {
        switch (kind) {
            case 0:
                java.lang.ref.WeakReference<RootActivity> aref0 = RootActivity.instanceRef;
        RootActivity act = activity;
        if (nl == ol && nt == ot && nr == or_ && nb == ob) return;
        PromoBanner pb = act.promoBanner;
        if (pb == null) return;
        pb.layoutBanner();
                break;
            case 1:
                java.lang.ref.WeakReference<RootActivity> aref1 = RootActivity.instanceRef;
        RootActivity act2 = activity;
        act2.layoutBodyToggle();
        act2.startInfoRestore();
        act2.scheduleHudLayout();
                break;
            default:
                java.lang.ref.WeakReference<RootActivity> aref2 = RootActivity.instanceRef;
        RootActivity act3 = activity;
        // A pure move, such as left and right both shifting by 10, keeps the size and is ignored.
        if (nr - nl != or_ - ol || nb - nt != ob - ot) {
            act3.scheduleHudLayout();
        }
                break;
        }
    }
}
