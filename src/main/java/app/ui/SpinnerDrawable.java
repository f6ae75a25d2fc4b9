/*
 * An indeterminate spinner that draws a white 250-degree arc with round caps, rotating while
 * running. start() records startTime, invalidates, and schedules frameCallback 16 ms later. draw()
 * derives the angle from elapsed time, so the speed does not depend on how often frames come.
 * Nothing is drawn until ready is set.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import frame.FrameCallback;

public final class SpinnerDrawable extends Drawable implements Animatable {
    public static final int INITIAL_STATE = 0;
    /**
     * Anti-aliased, so the arc edges are smoothed.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float strokeWidth;
    public final RectF bounds = new RectF();
    public final FrameCallback frameCallback = new FrameCallback(this, 10);
    public long startTime;
    public boolean running;
    public boolean ready;

    public SpinnerDrawable(float f) {
        // For example, f = 3 gives a 6px stroke.
        strokeWidth = 2.0f * f;
        paint.setColor(-1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (!ready) {
            return;
        }
        // One turn takes 900 ms: elapsed time modulo 900 times 0.4 gives 0 to 360 degrees. At 450
        // ms that is 180, so the arc starts at 90. When not running, the arc starts at the top
        // (-90).
        float start = running ? ((float) ((SystemClock.uptimeMillis() - startTime) % 900)) * 0.4f : 0.0f;
        canvas.drawArc(bounds, start - 90.0f, 250.0f, false, paint);
    }

    @Override
    public final int getOpacity() {
        // Translucent, because the drawable only covers part of its bounds.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final boolean isRunning() {
        return running;
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        // Insets by half the stroke plus 1px so the stroke is not clipped. For example, a 6px
        // stroke gives a 4px inset.
        float inset = (strokeWidth / 2.0f) + 1.0f;
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;
        bounds.set(left+inset, top+inset, right-inset, bottom-inset);
    }

    @Override
    public final void setAlpha(int n) {
        paint.setAlpha(n);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final void start() {
        // A second start() while running keeps the original startTime.
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
            scheduleSelf(frameCallback, 16 + startTime);
        }
    }

    @Override
    public final void stop() {
        // Does not invalidate, so the arc snaps to its rest position only on the next draw.
        running = false;
        unscheduleSelf(frameCallback);
    }
}
