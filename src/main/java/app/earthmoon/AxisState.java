/*
 * Tracks one camera angle in two modes. While animated, advance() eases value toward target and
 * keeps the AngleMotion spring reset to that value. Otherwise the spring alone produces the angle
 * from drag input. Switching modes through setAnimated or snapTo reseeds value, target and spring
 * from the current angle, so the reading does not jump. A latitude axis clamps its target to ±90,
 * and other axes keep value wrapped near 0–360.
 */
package app.earthmoon;

import android.os.SystemClock;

import text.PathFormat;

public final class AxisState {
    public final boolean clampsLatitude;
    public final AngleMotion spring;
    public float value;
    public float target;
    public boolean targetSet;
    public boolean animated = true;

    public AxisState(boolean clampsLatitude) {
        this.clampsLatitude = clampsLatitude;
        this.spring = new AngleMotion(clampsLatitude, 0.65d, 0.8d, 360.0d, true);
    }

    public float getValue() {
        // Animated mode reads the eased value, and drag mode reads the spring's angle.
        return this.animated ? this.value : (float) this.spring.angle;
    }

    public void advance() {
        if (this.animated) {
            if (this.clampsLatitude) {
                this.target = Math.max(-90.0f, Math.min(90.0f, this.target));
            } else {
                // Both are shifted together so the gap, and so the easing direction, survives the
                // wrap: value 365 and target 370 become 5 and 10.
                if (this.value > 360.0f) {
                    this.value -= 360.0f;
                    this.target -= 360.0f;
                }
                float f = this.value;
                if (f < 0.0f) {
                    this.value = f + 360.0f;
                    this.target += 360.0f;
                }
            }
            float f2 = this.value;
            this.value = PathFormat.approach(this.target, f2, 0.06f, f2);
            this.spring.reset(this.value, SystemClock.uptimeMillis());
            return;
        }
        this.spring.update(SystemClock.uptimeMillis());
    }

    public boolean isMoving() {
        return this.animated ? Math.abs(this.target - this.value) > 0.05f : this.spring.isMoving();
    }

    public void snapTo(float value) {
        this.target = value;
        this.value = value;
        this.animated = false;
        this.spring.reset(value, SystemClock.uptimeMillis());
    }

    public void setTarget(float newTarget) {
        // The first target moves value straight there instead of easing from 0.
        if (!this.targetSet) {
            this.value = newTarget;
            this.targetSet = true;
        }
        this.target = newTarget;
        if (!this.animated) {
            this.spring.reset(newTarget, SystemClock.uptimeMillis());
        }
    }

    public void setAnimated(boolean next) {
        if (this.animated == next) {
            return;
        }
        float value = getValue();
        this.value = value;
        this.target = value;
        this.animated = next;
        this.spring.reset(value, SystemClock.uptimeMillis());
    }
}
