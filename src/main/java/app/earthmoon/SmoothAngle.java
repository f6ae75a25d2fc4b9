/*
 * Eases a value toward a goal. advance() nudges velocity toward the goal by a share of the
 * remaining gap, reset() sanitizes or settles the state, and setGoal() retargets, snapping
 * straight to the first goal when the instance started uninitialized.
 */
package app.earthmoon;

public final class SmoothAngle {
   public float angle;
   public boolean initialized;
   public float goal;

    public float velocity;
    /** Cleared once the live pan and zoom have been saved into this pose. */
    public boolean dirty;

    /**
     * The argument becomes the starting velocity, with angle 0 and goal 0.658, after the same
     * sanitizing as reset.
     */
    public SmoothAngle(float velocity) {
        this.initialized = true;
        this.reset(0.0F, velocity, 0.658F);
    }

    /**
     * angle is not changed here; angle + velocity is the predicted value. Example: angle 0,
     * velocity 0.2 and goal 1 give diff 0.8 and speed 0.28, so velocity becomes 0.48.
     */
    public void advance() {
        float angle = this.angle + this.velocity;
        float diff = Math.abs(this.goal - angle);
        // diff is never negative, so the min always picks 0.35 * diff.
        float speed = Math.min(0.35F * diff, diff);
        if (this.goal > angle) {
            this.velocity += speed;
        } else {
            this.velocity -= speed;
        }
    }

    /**
     * Each input is sanitized. angle is clamped to [-90, 90], or becomes 0 if not finite. velocity
     * is wrapped by % 360 keeping its sign, or becomes 0. goal must be positive and finite, or it
     * becomes 0.658. Example: (120, 400, -1) gives 90, 40 and 0.658.
     */
    public void reset(float angle, float velocity, float goal) {
        float safeAngle;
        if (!Float.isNaN(angle) && !Float.isInfinite(angle)) {
            safeAngle = Math.max(-90.0F, Math.min(90.0F, angle));
        } else {
            safeAngle = 0.0F;
        }
        this.angle = safeAngle;
        float safeVelocity;
        if (!Float.isNaN(velocity) && !Float.isInfinite(velocity)) {
            safeVelocity = velocity % 360.0F;
        } else {
            safeVelocity = 0.0F;
        }
        this.velocity = safeVelocity;
        float safeGoal;
        if (!Float.isNaN(goal) && !Float.isInfinite(goal) && goal > 0.0F) {
            safeGoal = goal;
        } else {
            safeGoal = 0.658F;
        }
        this.goal = safeGoal;
    }

    /** Settles at value: no offset left (angle 0) and nothing to ease towards. */
    public void reset(float value) {
        this.angle = 0.0F;
        this.velocity = value;
        this.goal = value;
        this.initialized = true;
    }

    public void setGoal(float goal) {
        if (!this.initialized) {
            this.velocity = 0.0F;
            this.angle = goal;
            this.initialized = true;
        }

        this.goal = goal;
    }

    public SmoothAngle() {
        this.initialized = false;
    }
}
