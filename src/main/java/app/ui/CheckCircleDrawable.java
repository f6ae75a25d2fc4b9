/*
 * Draws a round check indicator on a 24-unit grid scaled to its bounds: an outlined circle when
 * unchecked, and a filled circle with a stroked tick when checked. The checked flag follows the
 * view's drawable state through onStateChange. setAlpha and setColorFilter only change the shared
 * paint, and draw keeps that alpha across its own color changes.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class CheckCircleDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set only from onStateChange; draw reads it to choose fill or outline and whether to draw the
     * tick.
     */
    public boolean checked;

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int save = canvas.save();
        canvas.translate((float) bounds.left, (float) bounds.top);
        // Scales the 24x24 design space to the bounds; for example, 48x48 px bounds give a factor
        // of 2, so the radius-9 circle becomes 18 px.
        canvas.scale(((float) bounds.width()) / 24.0f, ((float) bounds.height()) / 24.0f);
        Paint.Style style = checked ? Paint.Style.FILL : Paint.Style.STROKE;
        // setColor also replaces the alpha, so the alpha from setAlpha is read first and put back
        // after each color change.
        int alpha = paint.getAlpha();
        paint.setStyle(style);
        paint.setStrokeWidth(1.4f);
        paint.setColor(checked ? -788481 : -4340270);
        paint.setAlpha(alpha);
        canvas.drawCircle(12.0f, 12.0f, 9.0f, this.paint);
        if (this.checked) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(-15722718);
            this.paint.setAlpha(alpha);
            this.paint.setStrokeWidth(1.8f);
            this.paint.setStrokeCap(Paint.Cap.ROUND);
            this.paint.setStrokeJoin(Paint.Join.ROUND);
            // The tick runs from (7.5,12) down to (10.5,15) and up to (16.5,9), inside the
            // radius-9 circle centered at (12,12).
            Path path = new Path();
            path.moveTo(7.5f, 12.0f);
            path.lineTo(10.5f, 15.0f);
            path.lineTo(16.5f, 9.0f);
            canvas.drawPath(path, this.paint);
        }
        // Undoes the translate and scale, so the caller's canvas is left unchanged.
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int i) {
        this.paint.setAlpha(i);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        // Returning true makes the framework call onStateChange when the view's state changes.
        return true;
    }

    @Override
    public boolean onStateChange(int[] states) {
        boolean desired = false;
        for (int state : states) {
            if (state == android.R.attr.state_checked) {
                desired = true;
            }
        }
        // Returning false when nothing changed avoids a redraw; returning true tells the caller
        // the appearance changed.
        if (desired == checked) {
            return false;
        }
        checked = desired;
        invalidateSelf();
        return true;
    }
}
