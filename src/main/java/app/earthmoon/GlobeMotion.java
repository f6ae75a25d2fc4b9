/*
 * Drives a two-axis globe rotation from touch points using two default AngleMotion axes. start
 * resets both axes at the given angles and opens a gesture, and touch turns pixel movement into
 * drag deltas. Vertical finger movement drives xMotion and horizontal movement drives yMotion.
 * isAnimating advances both axes each frame, and settle freezes them where they are.
 */
package app.earthmoon;

public final class GlobeMotion {
    public double dragScale;
    public final AngleMotion xMotion = new AngleMotion();
    public final AngleMotion yMotion = new AngleMotion();
    public long lastTime;
    public float lastX;
    public float lastY;
    public boolean ready;
    public boolean started;
    public boolean paused;

    public final void start(float startX, float startY, float touchX, float touchY, int width, int height, float scaleBase, float zoom, long startTime) {
        this.xMotion.reset(startX, startTime);
        this.yMotion.reset(startY, startTime);
        this.xMotion.touch(startTime);
        this.yMotion.touch(startTime);
        this.ready = true;
        this.started = true;
        this.paused = false;
        this.lastX = touchX;
        this.lastY = touchY;
        this.lastTime = startTime;
        // Converts touch movement in pixels into rotation for the current view size and zoom.
        double aspect = ((double) Math.max(1, width)) / Math.max(1, height);
        double tangent = (aspect < 1.0d ? 1.0d : 1.0d / aspect) * 6373.0d / Math.tan(Math.toRadians(60.0d)) / Math.max(1.0f, zoom);
        double viewSpan = tangent > 1.0d ? Math.pow(tangent * 2.0d, 2.0d) / 2.0d : tangent;
        double angularScale = 20800.0d / Math.max(1.0f, zoom);
        double pixelSpan = viewSpan * Math.max(1, Math.min(width, height)) * 0.0174524d;
        double diagonal = Math.sqrt(angularScale) * pixelSpan * 2.4d;
        double safeFactor = Math.max(0.1d, scaleBase);
        // dragScale is the inverse of this span, so a larger short side gives less rotation per
        // pixel; zoom below 1 counts as 1 and scaleBase below 0.1 counts as 0.1.
        this.dragScale = 1.0d / (Math.max(1.0E-4d, diagonal) * safeFactor);
    }

    /**
     * Ignored before start or while paused. Non-finite points leave the last point unchanged, so
     * the next valid point is measured from the last valid one.
     */
    public final void touch(float touchX, float touchY, long touchTimeMs) {
        if (!this.started || this.paused) {
            return;
        }
        if (Float.isFinite(touchX) && Float.isFinite(touchY)) {
            this.xMotion.onDrag((touchY - this.lastY) * this.dragScale, touchTimeMs, true);
            this.yMotion.onDrag((touchX - this.lastX) * this.dragScale, touchTimeMs, true);
            this.lastX = touchX;
            this.lastY = touchY;
            this.lastTime = touchTimeMs;
        }
    }

    /**
     * Returns true while started, while either axis is moving, or within 2 s of the last touch,
     * but only after ready is set.
     */
    public final boolean isAnimating(long currentTimeMs) {
        this.xMotion.update(currentTimeMs);
        this.yMotion.update(currentTimeMs);
        return this.ready && (this.started || this.xMotion.isMoving() || this.yMotion.isMoving() || currentTimeMs - this.lastTime < 2000);
    }

    /**
     * Advances both axes to the current time, then resets each at its reached angle, dropping
     * velocity and any replay.
     */
    public final void settle(long currentTimeMs) {
        this.xMotion.update(currentTimeMs);
        this.yMotion.update(currentTimeMs);
        this.xMotion.reset(this.xMotion.angle, currentTimeMs);
        this.yMotion.reset(this.yMotion.angle, currentTimeMs);
    }
}
