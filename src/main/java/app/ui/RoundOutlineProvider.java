/*
 * Supplies a rounded-rectangle outline over the whole view bounds, with a corner radius chosen by
 * kind and read from an owner of the matching type. Each kind casts owner to a fixed class, so the
 * pair passed to the constructor must agree or getOutline throws ClassCastException.
 */
package app.ui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** 圆角轮廓提供者，供裁剪与阴影沿圆角路径生效。 */
public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final int kind;

    public final Object owner;

    /** 按类型分支：0 列表（8dp），1 预览帧（20 × density），2 面板（10dp），其余 12dp。 */
    public RoundOutlineProvider(Object owner1, int kind1) {
        super();
        this.kind = kind1;
        this.owner = owner1;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.kind) {
            case 0:
                // The radius is computed on every getOutline call, so it follows the owner's
                // current dp conversion; the rectangle always spans 0,0 to the view's current
                // size.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((LayerListAdapter) owner).owner.dp(8));
                return;
            case 1:
                // Kind 1 scales by the PreviewFrame's stored density field rather than by a dp
                // helper.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((PreviewFrame) owner).density * 20.0f);
                return;
            case 2:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((MissionPanel) owner).dp(10));
                return;
            default:
                // Every kind other than 0–2 expects an OrbitalPanel owner.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((OrbitalPanel) owner).dp(12.0f));
        }
    }
}
