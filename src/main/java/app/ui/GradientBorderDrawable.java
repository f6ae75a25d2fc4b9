/*
 * Drawable that fills a rounded rectangle or pill with a linear or radial gradient, optionally
 * overlays a vertical light-to-dark sheen, and strokes a border around it. draw clips only the
 * fills to the rounded path, restores the canvas, then strokes the border with the same Paint,
 * whose alpha is set through setAlpha and kept across draws.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class GradientBorderDrawable extends Drawable {
    public final int[] colors;
    public final int borderColor;
    public final float strokeWidth;
    public final float radius;
    public final boolean radial;
    public final boolean highlight;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GradientBorderDrawable(int[] colors,
                                  int borderColor,
                                  float strokeWidth,
                                  float radius,
                                  boolean radial,
                                  boolean highlight) {
        this.colors = colors;
        this.borderColor = borderColor;
        this.strokeWidth = strokeWidth;
        this.radius = radius;
        this.radial = radial;
        this.highlight = highlight;
    }

    /**
     * Factory with a fixed three-stop palette and border color; the stroke scales with density,
     * e.g. density 2 gives a 2.5 px stroke, and the circle flag selects both the radial fill and
     * the pill shape.
     */
    public static GradientBorderDrawable create(float density,
                                                float radius,
                                                boolean circle) {
        return new GradientBorderDrawable(
                new int[]{
                        0xFF183C65,
                        0xFF102B4D,
                        0xFF081B31
                },
                0xFF238CF7,
                density * 1.25f,
                radius,
                circle,
                true);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }

        RectF rect = new RectF(bounds);
        // Insetting by half the stroke keeps the centered border stroke entirely inside the
        // bounds.
        float inset = strokeWidth / 2f;
        rect.inset(inset, inset);
        // Radial mode always uses half the height, giving a pill; otherwise the radius is capped
        // at half the height, e.g. radius 40 on a 50 px tall rect becomes 25.
        float clamp = radial ? rect.height() / 2f : Math.min(radius, rect.height() / 2f);
        Path path = new Path();
        path.addRoundRect(rect, clamp, clamp, Path.Direction.CW);

        // The clip is saved and restored around the fills only, so the border stroke drawn later
        // is not clipped to half its width.
        int count = canvas.save();
        canvas.clipPath(path);
        paint.setStyle(Paint.Style.FILL);
        // The radial gradient is centered on the top-left corner with a radius of 1.4 times the
        // width; the linear one runs horizontally from left to right edge.
        Shader shader = radial
                ? new RadialGradient(
                rect.left,
                rect.top,
                rect.width() * 1.4f,
                colors,
                null,
                Shader.TileMode.CLAMP)
                : new LinearGradient(
                rect.left,
                rect.top,
                rect.right,
                rect.top,
                colors,
                null,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawRect(rect, paint);

        // The sheen runs from faint white at the top, transparent at 40 percent, to faint black at
        // the bottom, drawn over the base fill.
        if (highlight) {
            paint.setShader(new LinearGradient(
                    0f,
                    rect.top,
                    0f,
                    rect.bottom,
                    new int[]{
                            0x38FFFFFF,
                            0x00FFFFFF,
                            0x1F000000
                    },
                    new float[]{0f, 0.4f, 1f},
                    Shader.TileMode.CLAMP));
            canvas.drawRect(rect, paint);
        }

        canvas.restoreToCount(count);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // setColor also overwrites the paint's alpha, so the drawable alpha is saved first and
        // restored after the stroke.
        int alpha = paint.getAlpha();
        paint.setColor(borderColor);
        // Multiplies the drawable alpha by the border color's own alpha, e.g. drawable alpha 128
        // with border alpha 255 gives 128.
        paint.setAlpha(alpha * (borderColor >>> 24) / 255);
        canvas.drawRoundRect(rect, clamp, clamp, paint);
        paint.setAlpha(alpha);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
