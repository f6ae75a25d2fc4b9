/*
 * Draws one of three kinds of vector image, chosen by which constructor was called. Kind 0 draws
 * 24-unit line icons for LayerPanel, kind 1 draws a filled rectangle or slanted card background
 * for PromoController, and kind 2 draws 24-unit stroked icons for OrbitalPanel. The kind field
 * decides how every override treats the shared paint and how draw casts source and payload, so a
 * new kind needs matching cases in each switch. Icon shapes are chosen by comparing the payload
 * string, and layout direction is read at draw time.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class IconDrawable extends Drawable {
    /**
     * Owning panel or controller; its type follows kind, and draw and the size getters cast it
     * back to that type.
     */
    public final Object source;
    /**
     * An icon name String for kinds 0 and 2, and a reusable Path for kind 1.
     */
    public final Object payload;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Selects the drawing branch: 0 is a layer icon, 1 the promo card shape, 2 an orbital icon.
     */
    public final int kind;

    public IconDrawable(PromoController owner, int color) {
        kind = 1; source = owner;
        // The Path is allocated once here and reset on every draw, so no path is created per
        // frame.
        payload = new Path();
        paint.setColor(color);
    }

    public IconDrawable(LayerPanel owner, String icon) {
        kind = 0;
        source = owner;
        payload = icon;
        // Bounds are preset to a 24dp square, so the icon draws at its intrinsic size even if a
        // host never sets bounds.
        setBounds(0, 0, owner.dp(24), owner.dp(24));
    }

    public IconDrawable(OrbitalPanel owner, String key) {
        kind = 2;
        source = owner; payload = key;
        // Kind 2 sets its stroke style once here, and draw never changes the paint afterwards, so
        // setAlpha and setColorFilter stay in effect.
        paint.setColor(0xffbdc5d2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.6f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override public int getOpacity() {
        switch (kind) {
            case 0: return PixelFormat.TRANSLUCENT;
            case 1:
            default: return PixelFormat.TRANSLUCENT;
        }
    }

    /**
     * Kind 0 only stores the value on the paint and does not request a redraw; other kinds also
     * call invalidateSelf.
     */
    @Override public void setAlpha(int alpha) {
        switch (kind) {
            case 0: paint.setAlpha(alpha); break;
            case 1:
            default: paint.setAlpha(alpha); invalidateSelf(); break;
        }
    }

    @Override public void setColorFilter(ColorFilter colorFilter) {
        switch (kind) {
            case 0: paint.setColorFilter(colorFilter); break;
            case 1:
            default: paint.setColorFilter(colorFilter); invalidateSelf(); break;
        }
    }

    @Override public void draw(Canvas c) {
        switch (kind) {
            case 0: {
        int state = c.save();
        c.translate(getBounds().left, getBounds().top);
        // Maps the 24-unit design grid onto the bounds: a 48 by 48 pixel rect scales by 2, so the
        // point (12, 3) lands at (24, 6).
        c.scale(getBounds().width() / 24f, getBounds().height() / 24f);
        String icon = (String) payload;
        // Only the next chevron is mirrored in right-to-left layouts.
        boolean rtl = icon.equals("next") && ((LayerPanel) source).activity.getResources()
                .getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (rtl) {
            // Translating by 24 and then scaling x by -1 maps x to 24 - x, so the chevron tip at
            // 16 moves to 8 and points left.
            c.translate(24, 0);
            c.scale(-1, 1);
        }
        Paint p = paint;
        // Paint is reset each draw because the checkbox branches change its colour and style.
        // setColor makes the paint opaque, so the alpha given to setAlpha is put back after it.
        int alpha = p.getAlpha();
        p.setColor(0xfff5f7fb);
        p.setAlpha(alpha);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(1.8f);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        Path path = new Path();
        if (icon.equals("layers")) {
            path.moveTo(12, 3); path.lineTo(22, 8); path.lineTo(12, 13); path.lineTo(2, 8); path.close();
            path.moveTo(2, 12); path.lineTo(12, 17); path.lineTo(22, 12);
            path.moveTo(2, 16); path.lineTo(12, 21); path.lineTo(22, 16);
        } else if (icon.equals("close")) {
            path.moveTo(6, 6); path.lineTo(18, 18);
            path.moveTo(18, 6); path.lineTo(6, 18);
        } else if (icon.equals("next")) {
            // Chevron pointing right; mirrored above for RTL layouts.
            path.moveTo(9, 5); path.lineTo(16, 12); path.lineTo(9, 19);
        } else if (icon.equals("down")) {
            path.moveTo(5, 9); path.lineTo(12, 16); path.lineTo(19, 9);
        } else {
            // Every name not matched above falls through to a checkbox: unchecked draws a stroked
            // outline, and any other name draws a filled box, then switches to a dark stroke for
            // its mark.
            if (icon.equals("unchecked")) {
                p.setColor(0xffbdc5d2);
                p.setAlpha(alpha);
                c.drawRoundRect(3, 3, 21, 21, 5, 5, p);
            } else {
                p.setStyle(Paint.Style.FILL);
                c.drawRoundRect(3, 3, 21, 21, 5, 5, p);
                p.setStyle(Paint.Style.STROKE);
                p.setColor(0xff101722);
                p.setAlpha(alpha);
            }
            // Only checked and mixed add a mark; any other name drawn as a filled box gets just
            // the box.
            if (icon.equals("checked")) {
                path.moveTo(7, 12); path.lineTo(10, 15); path.lineTo(17, 8);
            }
            if (icon.equals("mixed")) {
                path.moveTo(7, 12); path.lineTo(17, 12);
            }
        }
        c.drawPath(path, p);
        // Restoring to the saved count undoes the translate, the scale and any mirroring together.
        c.restoreToCount(state);
        break;
            }
            case 1:
            default: {
        Rect b = getBounds();
        float w = b.width(), h = b.height();
        Path p = (Path) payload;
        // The reused path must be cleared first, or each draw would append another outline to it.
        p.reset();
        PromoController promo = (PromoController) source;
        // Expanded cards fill the whole bounds; collapsed ones cut one top corner inward by
        // contentInset.
        if (promo.card.expanded) {
            p.addRect(0, 0, w, h, Path.Direction.CW);
        } else if (PromoController.isRtl(promo)) {
            p.moveTo(0, 0);
            p.lineTo(w - promo.card.contentInset, 0);
            p.lineTo(w, h);
            p.lineTo(0, h);
            p.close();
        } else {
            p.moveTo(promo.card.contentInset, 0);
            p.lineTo(w, 0);
            p.lineTo(w, h);
            p.lineTo(0, h);
            p.close();
        }
        int state = c.save();
        // The path is built from the origin, so the canvas is shifted to the bounds' top-left
        // corner before drawing.
        c.translate(b.left, b.top);
        c.drawPath(p, paint);
        c.restoreToCount(state);
                break;
            }
            case 2:
                String key = (String) payload;
                Rect b = getBounds();
                int state = c.save();
                c.translate(b.left, b.top);
                c.scale(b.width() / 24f, b.height() / 24f);
                boolean rtl = ((OrbitalPanel) source).activity.getResources().getConfiguration()
                        .getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                // Both chevrons flip in right-to-left layouts, so there prev points right and next
                // points left.
                if ((key.equals("prev") || key.equals("next")) && rtl) {
                    c.translate(24, 0);
                    c.scale(-1, 1);
                }
                Path p = new Path();
                if (key.equals("close")) {
                    p.moveTo(5, 5);
                    p.lineTo(19, 19);
                    p.moveTo(19, 5);
                    p.lineTo(5, 19);
                } else if (key.equals("down")) {
                    p.moveTo(5, 8);
                    p.lineTo(12, 15);
                    p.lineTo(19, 8);
                } else if (key.equals("prev") || key.equals("next")) {
                    // prev runs from x 15 to a tip at 8, pointing left; next runs from 9 to a tip
                    // at 16, pointing right.
                    float cx = key.equals("prev") ? 15 : 9, tip = key.equals("prev") ? 8 : 16;
                    p.moveTo(cx, 5);
                    p.lineTo(tip, 12);
                    p.lineTo(cx, 19);
                } else if (key.equals("model")) {
                    p.moveTo(12, 3); p.lineTo(21, 8); p.lineTo(21, 17); p.lineTo(12, 22);
                    p.lineTo(3, 17); p.lineTo(3, 8); p.close();
                    p.moveTo(3, 8); p.lineTo(12, 13); p.lineTo(21, 8); p.moveTo(12, 13); p.lineTo(12, 22);
                    p.moveTo(7, 5.5f); p.lineTo(16, 10.5f);
                } else if (key.equals("trajectory")) {
                    // The nested save and restore limit the -30 degree rotation to the ellipse, so
                    // the centre dot is drawn unrotated.
                    c.save();
                    c.rotate(-30, 12, 12);
                    c.drawOval(2, 7, 22, 17, paint);
                    c.restore();
                    c.drawCircle(12, 12, 2, paint);
                } else if (key.equals("information")) {
                    c.drawCircle(12, 12, 9, paint);
                    p.moveTo(12, 10); p.lineTo(12, 17);
                    // A half-unit circle under a 1.6-unit stroke renders as the dot above the
                    // stem.
                    c.drawCircle(12, 7, .5f, paint);
                } else if (key.equals("orbit_on") || key.equals("orbit_off")) {
                    c.drawCircle(12, 12, 9, paint);
                    if (key.equals("orbit_on")) {
                        p.moveTo(7,12); p.lineTo(10,15); p.lineTo(17,8);
                    }
                } else {
                    // Any other key, including filters, gets three lines at y 6, 12 and 18.
                    for (int i = 0; i < 3; i++) {
                        float y = 6 + i * 6;
                        p.moveTo(4, y); p.lineTo(20, y);
                    }
                }
                c.drawPath(p, paint);
                // Filters adds a circle on each of the three lines, drawn after the path.
                if (key.equals("filters")) {
                    c.drawCircle(9, 6, 2, paint);
                    c.drawCircle(16, 12, 2, paint);
                    c.drawCircle(7, 18, 2, paint);
                }
                c.restoreToCount(state);
                break;
        }
    }

    @Override public int getIntrinsicWidth() {
        switch (kind) {
            // Only kind 0 reports a 24dp size; the other kinds return the Drawable default of -1,
            // meaning no intrinsic size, so their host's bounds decide.
            case 0: return ((LayerPanel) source).dp(24);
            default: return super.getIntrinsicWidth();
        }
    }

    @Override public int getIntrinsicHeight() {
        switch (kind) {
            case 0: return ((LayerPanel) source).dp(24);
            default: return super.getIntrinsicHeight();
        }
    }
}
