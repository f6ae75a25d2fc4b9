/*
 * Holds orbit camera state: pitch and yaw springs plus a viewing distance that eases toward
 * targetDistance. All three methods synchronize on the instance. reset() restores pitch -75, yaw
 * 45 and distance 1800. setZoom raises the distance floor and enables pinching. update() advances
 * all three values to a timestamp and returns them as pitch, yaw, distance.
 */
package app.earthmoon;

import text.PathFormat;

public final class OrbitMotion {
    public final AngleMotion pitch = new AngleMotion(true, 0.65d, 0.8d, 360.0d, true);
    public final AngleMotion yaw = new AngleMotion(false, 0.65d, 0.8d, 360.0d, true);
    public long lastTime;
    public int pointerId = -1;
    public float distance = 1800.0f;
    public float targetDistance = 1800.0f;
    public float span;
    public float minDistance = 1800.0f;
    public float lastX;
    public float pinchStartSpan;
    public float pinchStartDistance;
    public float lastY;
    public boolean pinching;
    public boolean dragging;
    public boolean pinchEnabled;

    public synchronized void setZoom(float zoom) {
        // A non-finite zoom, or one below 2 or above 12000, only disables pinching. minDistance
        // and both distances keep their values.
        if (!Float.isFinite(zoom) || zoom < 2.0f || zoom > 12000.0f) {
            this.pinchEnabled = false;
            return;
        }
        if (!this.pinchEnabled || Math.abs(zoom - this.minDistance) > 0.001f) {
            this.minDistance = zoom;
            this.pinchEnabled = true;
            // distance and targetDistance only grow here. Only reset() brings them back down to 1800.
            this.distance = Math.max(this.distance, zoom);
            this.targetDistance = Math.max(this.targetDistance, zoom);
            // A pinch in progress is rebased on the current span and the raised target distance.
            if (this.pinching) {
                this.pinchStartSpan = this.span;
                this.pinchStartDistance = this.targetDistance;
            }
        }
    }

    public synchronized void reset(long now) {
        this.pitch.reset(-75.0d, now);
        this.yaw.reset(45.0d, now);
        this.targetDistance = 1800.0f;
        this.distance = 1800.0f;
        this.lastTime = now;
        this.pinching = false;
        this.dragging = false;
        this.pointerId = -1;
        this.minDistance = 1800.0f;
        this.pinchEnabled = false;
        this.span = 0.0f;
    }

    public synchronized float[] update(long timestamp) {
        long elapsed = timestamp - this.lastTime;
        // Distance moves only for steps of 1–250 ms, with decay factor exp(-elapsed/80); for
        // example, 16 ms gives about 0.82. Longer or backward gaps leave distance unchanged, but
        // lastTime still advances.
        if (elapsed > 0 && elapsed <= 250) {
            float f = this.distance;
            float gap = this.targetDistance - f;
            this.distance = PathFormat.approach(1.0f, (float) Math.exp(-(elapsed / 80.0d)), gap, f);
        }
        this.lastTime = timestamp;
        this.pitch.update(timestamp);
        this.yaw.update(timestamp);
        return new float[]{(float) this.pitch.angle, (float) this.yaw.angle, this.distance};
    }
}
