package app.earthmoon;

import numeric.PathFormat;

public final class OrbitMotion {
    public final AngleMotion pitch = new AngleMotion(true, 0.65d, 0.8d, 360.0d, true);
    public final AngleMotion yaw = new AngleMotion(false, 0.65d, 0.8d, 360.0d, true);
    public long lastTime;
    public int mode = -1;
    public float targetZoom = 1800.0f;
    public float startZoom = 1800.0f;
    public float endZoom;
    public float zoom = 1800.0f;
    public float offset;
    public float startPitch;
    public float endPitch;
    public float focus;
    public boolean hasTarget;
    public boolean zoomLocked;
    public boolean zoomValid;

    public synchronized void setZoom(float zoom) {
        // A NaN, infinite or out-of-range zoom (outside 2 to 12000) only marks the zoom invalid.
        // The last accepted zoom is kept.
        if (!Float.isFinite(zoom) || zoom < 2.0f || zoom > 12000.0f) {
            this.zoomValid = false;
            return;
        }
        // Once a zoom is valid, changes of 0.001 or less are ignored, so repeating the same value
        // does not touch the targets.
        if (!this.zoomValid || Math.abs(zoom - this.zoom) > 0.001f) {
            this.zoom = zoom;
            this.zoomValid = true;
            // targetZoom and startZoom only grow here. Only reset() brings them back down to 1800.
            this.targetZoom = Math.max(this.targetZoom, zoom);
            this.startZoom = Math.max(this.startZoom, zoom);
            if (this.hasTarget) {
                this.startPitch = this.endZoom;
                this.endPitch = this.startZoom;
            }
        }
    }

    public synchronized void reset(long now) {
        this.pitch.reset(-75.0d, now);
        this.yaw.reset(45.0d, now);
        this.startZoom = 1800.0f;
        this.targetZoom = 1800.0f;
        this.lastTime = now;
        this.hasTarget = false;
        this.zoomLocked = false;
        this.mode = -1;
        this.zoom = 1800.0f;
        this.zoomValid = false;
        this.endZoom = 0.0f;
    }

    public synchronized float[] update(long timestamp) {
        long elapsed = timestamp - this.lastTime;
        // Gaps that are zero, negative or over 250 ms skip the easing step but still move
        // lastTime, so a stall does not cause a jump. A gap of 80 ms gives a factor of exp(-1),
        // about 0.368.
        if (elapsed > 0 && elapsed <= 250) {
            float f = this.targetZoom;
            float gap = this.startZoom - f;
            this.targetZoom = PathFormat.approach(1.0f, (float) Math.exp(-(elapsed / 80.0d)), gap, f);
        }
        this.lastTime = timestamp;
        this.pitch.update(timestamp);
        this.yaw.update(timestamp);
        return new float[]{(float) this.pitch.angle, (float) this.yaw.angle, this.targetZoom};
    }
}
