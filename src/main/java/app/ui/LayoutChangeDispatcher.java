/*
 * Sends one layout-change callback to one of four targets, chosen by kind; target must be of the
 * type that kind expects, or the cast throws ClassCastException.
 */
package app.ui;

import android.view.View;

import com.monetization.ads.nativeads.view.pager.MultiBannerControlsContainer;

/** 视图布局变化监听器分发器。 */
public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {

    public final int kind;
    public final Object target;

    /** kind：0 PromoBanner，1 BlurTextureListener，2 MissionPanel，其余交给 MultiBannerControlsContainer。 */
    public LayoutChangeDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View parent, int l, int t, int r, int b,
                               int oldl, int oldt, int oldr, int oldb) {
        // Kinds 0–2 rerun a layout or transform step on the owner and ignore the bounds.
        switch (this.kind) {
            case 0:
                ((PromoBanner) this.target).layoutBanner();
                return;
            case 1:
                ((BlurTextureListener) this.target).updateTransform();
                return;
            case 2:
                ((MissionPanel) this.target).layoutPanel();
                return;
            default:
                // Every other kind forwards all nine arguments unchanged to
                // MultiBannerControlsContainer.b along with the target.
                MultiBannerControlsContainer.b((MultiBannerControlsContainer) this.target, parent, l, t, r, b, oldl, oldt, oldr, oldb);
        }
    }
}
