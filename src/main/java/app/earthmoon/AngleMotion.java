/*
 * Tracks one rotation angle that is driven by touch drags and then carried on by a decaying fling
 * after release. touch starts a gesture, onDrag adds deltas and estimates velocity, release turns
 * that velocity into a fling, and update(now) moves angle towards target each frame. clampAngle
 * then holds the angle in [-90, 90] or wraps it into [0, 360). In sampled mode, drags are stored
 * with their timestamps in a 32-slot ring buffer and replayed behind the clock, and the fling
 * starts once playback reaches the release time. All calls must pass milliseconds from one clock.
 */
package app.earthmoon;

public final class AngleMotion {
    /**
     * Share of each unsampled drag delta that reaches the angle at once; update eases in the rest.
     */
    private static final double TOUCH_BLEND = 0.85d;
    /**
     * Time constant in seconds for easing towards target while touching, so a 16 ms frame closes
     * about 59% of the gap.
     */
    private static final double TOUCH_SMOOTH = 0.018d;
    /**
     * Index of the oldest sample and number of stored samples in the ring buffer, used only when
     * sampled.
     */
    public int head;
    public int count;
    /**
     * Drag angle accumulated in sampled mode, which runs ahead of the replayed angle.
     */
    public double sampledAngle;
    /**
     * Timestamp of the final recorded sample; replay stops and the fling starts when playback
     * reaches it.
     */
    public long releaseTime;
    public boolean replaying;
    public double angle;
    public double target;
    /**
     * Fling velocity in angle units per second, estimated during drags and decayed by applyFling.
     */
    public double velocity;
    /**
     * Drag deltas not yet turned into velocity because no time had passed since lastSample.
     */
    public double pendingDelta;
    public long lastUpdate;
    public long lastSample;
    public boolean touching;
    public final boolean clamped;
    public final double releaseGain;
    public final double decayTime;
    public final double maxVelocity;
    public final boolean sampled;
    /**
     * Ring buffers of 32 timestamps and angles, null unless sampled; recordSample is the only
     * method that writes them.
     */
    public final long[] sampleTimes;
    public final double[] sampleAngles;

    /**
     * Defaults are: unclamped, release gain 1, 0.7 s decay, at most 720 per second, and no
     * sampling.
     */
    public AngleMotion() {
        this(false, 1.0, 0.7, 720.0, false);
    }

    public AngleMotion(boolean clamped, double releaseGain, double decayTime, double maxVelocity, boolean sampled) {
        this.clamped = clamped;
        this.releaseGain = releaseGain;
        this.decayTime = decayTime;
        this.maxVelocity = maxVelocity;
        this.sampled = sampled;
        this.sampleTimes = sampled ? new long[32] : null;
        this.sampleAngles = sampled ? new double[32] : null;
    }

    /**
     * Does nothing when now is not after lastUpdate, so repeated or older timestamps leave the
     * state unchanged.
     */
    public final void update(long now) {
        long elapsed = now - this.lastUpdate;
        if (elapsed > 0L) {
            this.lastUpdate = now;
            boolean sampled = this.sampled;
            if (elapsed <= 250L) {
                double d = elapsed / 1000.0;
                if (sampled && (this.touching || this.replaying)) {
                    // Replays the recorded samples 20 ms behind, interpolating between neighbours.
                    long playbackTime = now - 20L;
                    double value;
                    lookup: {
                        // Walks the samples from oldest to newest. Example: samples (100 ms, 0)
                        // and (140 ms, 8) with now at 150 give playback 130, a fraction of 30/40
                        // and an angle of 6. A playback time before the first sample or after the
                        // last gives that sample's angle, and with no samples the angle stays put.
                        if (this.count == 0) {
                            value = this.angle;
                        } else {
                            int index = this.head;
                            long[] times = this.sampleTimes;
                            long firstTime = times[index];
                            double[] angles = this.sampleAngles;
                            if (playbackTime > firstTime) {
                                int i = 1;
                                while (i < this.count) {
                                    int next = (this.head + i) % times.length;
                                    long nextTime = times[next];
                                    if (playbackTime <= nextTime) {
                                        long prevTime = times[index];
                                        double prevAngle = angles[index];
                                        value = (angles[next] - prevAngle) * ((double) (playbackTime - prevTime) / (nextTime - prevTime)) + prevAngle;
                                        break lookup;
                                    }
                                    i++;
                                    index = next;
                                }
                                value = angles[index];
                            } else {
                                value = angles[index];
                            }
                        }
                    }
                    this.angle = value;
                    // Once playback reaches releaseTime, the buffer is emptied and the fling runs
                    // for the time already played past it. For example, releaseTime 1000 and now
                    // 1030 give a fling of 0.01 s.
                    if (this.replaying) {
                        long releaseTime = this.releaseTime;
                        if (playbackTime >= releaseTime) {
                            this.replaying = false;
                            this.count = 0;
                            this.head = 0;
                            this.target = value;
                            applyFling((playbackTime - releaseTime) / 1000.0);
                        }
                    }
                } else if (this.touching) {
                    double current = this.angle;
                    // Moves the fraction 1 - e^(-d/0.018) of the gap, so two short frames end
                    // where one long frame would if the target holds still.
                    this.angle = (this.target - current) * -Math.expm1(-d / TOUCH_SMOOTH) + current;
                } else {
                    applyFling(d);
                }
                // Runs after every branch, so a fling or a replay cannot leave the angle outside
                // its range.
                clampAngle();
                return;
            }
            // A gap of more than 250 ms is not animated. The angle stays, all motion stops, and in
            // sampled mode the buffer restarts from the current angle, seeded with one sample if a
            // finger is still down.
            double current = this.angle;
            this.target = current;
            this.velocity = 0.0;
            this.pendingDelta = 0.0;
            if (sampled) {
                this.replaying = false;
                this.count = 0;
                this.head = 0;
                this.sampledAngle = current;
                this.lastSample = now;
                if (this.touching) {
                    recordSample(current, now);
                }
            }
        }
    }

    /**
     * Advances the fling by d seconds, with velocity decaying as v·e^(-t/decayTime) until it would
     * fall below 0.15; the angle moves by the integral decayTime·v·(1 - decay). Example: v 100,
     * decayTime 0.7 and d 0.016 give decay 0.977, a move of about 1.58 and a new velocity of about
     * 97.7, and that fling stops after 0.7·ln(666.7), about 4.55 s.
     */
    public final void applyFling(double d) {
        double velocity = this.velocity;
        double stopped = 0.0;
        if (velocity == 0.0) {
            return;
        }
        double log = Math.log(Math.abs(velocity) / 0.15);
        double decayTime = this.decayTime;
        double stopTime = log * decayTime;
        // Below 0.15 the log is negative, so the time is capped at 0: nothing moves and the
        // velocity becomes 0.
        double decay = Math.exp(-Math.min(d, Math.max(0.0, stopTime)) / decayTime);
        double current = this.angle;
        double startVelocity = this.velocity;
        double moved = this.angle = (1.0 - decay) * (decayTime * startVelocity) + current;
        this.velocity = !(d >= stopTime) ? startVelocity * decay : stopped;
        this.target = moved;
    }

    /**
     * Appends a sample, or overwrites the newest one when the timestamp repeats. When all 32 slots
     * are full, the oldest is dropped by advancing head. Call only when sampled, because the
     * arrays are null otherwise.
     */
    public final void recordSample(double sample, long timestamp) {
        int currentCount = this.count;
        double[] angles = this.sampleAngles;
        long[] hist = this.sampleTimes;
        if (currentCount > 0) {
            int last = (this.head + currentCount - 1) % hist.length;
            if (timestamp == hist[last]) {
                angles[last] = sample;
                return;
            }
        }
        if (currentCount == hist.length) {
            this.head = (this.head + 1) % hist.length;
            currentCount--;
            this.count = currentCount;
        }
        int tail = (this.head + this.count++) % hist.length;
        hist[tail] = timestamp;
        angles[tail] = sample;
    }

    /**
     * Starts a gesture at the current angle, clearing any fling or replay; in sampled mode that
     * angle becomes the first sample.
     */
    public final void touch(long j) {
        reset(this.angle, j);
        this.touching = true;
        if (this.sampled) {
            recordSample(this.angle, j);
        }
    }

    private double clamp(double angle) {
        return Math.max(-90.0d, Math.min(90.0d, angle));
    }

    public final void clampAngle() {
        if (this.clamped) {
            // A clamped angle that hits a limit loses its velocity, so the fling does not keep
            // pressing against it.
            double clamped = clamp(this.angle);
            this.target = clamp(this.target);
            if (clamped != this.angle) {
                this.velocity = 0.0d;
            }
            this.angle = clamped;
            return;
        }
        // Shifts target by the same multiple of 360 as angle so the gap between them is kept. For
        // example, angle 370 and target 380 become 10 and 20, and angle -10 becomes 350.
        double delta = Math.floor(this.angle / 360.0d) * 360.0d;
        this.angle -= delta;
        this.target -= delta;
    }

    public final boolean isMoving() {
        // The 0.01 threshold lets easing count as finished once the angle is close to the target.
        return this.touching || this.replaying || this.velocity != 0.0d || Math.abs(this.target - this.angle) > 0.01;
    }

    /**
     * Applies drag delta d, scaled by 0.95, at time j, and z turns on velocity tracking. Calls
     * made while not touching, or with a non-finite delta, are ignored.
     */
    public final void onDrag(double d, long j, boolean z) {
        if (this.touching && !Double.isNaN(d) && !Double.isInfinite(d)) {
            boolean sampled = this.sampled;
            if (sampled) {
                // Sampled drags are dropped if they are negative in time, older than lastSample or
                // the newest stored sample, or more than 250 ms after the last update.
                if (j < 0L || j < this.lastSample || j - this.lastUpdate > 250L) {
                    return;
                }
                int currentCount = this.count;
                if (currentCount > 0) {
                    int last = this.head + currentCount - 1;
                    long[] times = this.sampleTimes;
                    if (j < times[last % times.length]) {
                        return;
                    }
                }
            }
            if (!sampled) {
                // Advances the easing to j first, so the new delta starts from the current
                // position.
                update(j);
            }
            double d2 = d * 0.95;
            if (sampled) {
                // Moves only the accumulated drag angle; the replay in update moves the visible
                // angle 20 ms later.
                double d4 = this.sampledAngle += d2;
                if (this.clamped) {
                    this.sampledAngle = clamp(d4);
                }
                recordSample(this.target = this.sampledAngle, j);
            } else {
                this.target += d2;
                // The target takes the full delta while the angle shows 85% of it, and update
                // eases in the remaining 15%.
                this.angle = TOUCH_BLEND * d2 + this.angle;
            }
            if (!z) {
                clampAngle();
                return;
            }
            double pending = this.pendingDelta += d2;
            // Velocity is the drag rate since lastSample, smoothed with weight 1 - e^(-dt/0.04)
            // and reset first when the direction flips. Example: 2 over 16 ms is 125 per second
            // with weight 0.33, so a velocity starting at 0 becomes about 41. Deltas in the same
            // millisecond stay pending for the next sample.
            double d5 = (j - this.lastSample) / 1000.0d;
            if (d5 > 0.0d) {
                double d6 = pending / d5;
                if (this.velocity * d6 < 0.0d) {
                    this.velocity = 0.0d;
                }
                double blend = -Math.expm1(-d5 / 0.04);
                double previous = this.velocity;
                this.velocity = (d6 - previous) * blend + previous;
                this.pendingDelta = 0.0d;
                this.lastSample = j;
            }
            clampAngle();
        }
    }

    /**
     * Ends a gesture at j. Sampled mode records the final drag angle at j, held between lastSample
     * and lastUpdate + 250 ms, and replays up to that point before flinging. Unsampled mode
     * settles the angle at once.
     */
    public final void release(long j) {
        if (this.touching) {
            if (this.sampled) {
                long end = this.releaseTime = Math.max(this.lastSample, Math.min(j, this.lastUpdate + 250L));
                recordSample(this.sampledAngle, end);
                this.replaying = true;
            } else {
                update(j);
                this.target = this.angle;
            }
            this.touching = false;
            // The fling fades with the time the finger rested before lifting, using factor
            // e^(-idle/0.04) after a 40 ms grace, so 80 ms of rest leaves about 37%. The result is
            // then scaled by releaseGain, limited to ±maxVelocity and set to 0 below 0.6.
            double idle = Math.max(0L, j - this.lastSample - 40L) / 1000.0;
            double previous = this.velocity;
            double fling = this.velocity = Math.exp(-idle / 0.04) * this.releaseGain * previous;
            double limit = this.maxVelocity;
            if (Math.abs(this.velocity = Math.max(-limit, Math.min(limit, fling))) < 0.6) {
                this.velocity = 0.0;
            }
        }
    }

    /**
     * Leaves the axis at rest at angle, with both clocks at j, and empties the buffer by zeroing
     * count and head.
     */
    public final void reset(double angle, long j) {
        this.target = angle;
        this.angle = angle;
        this.pendingDelta = 0.0d;
        this.velocity = 0.0d;
        this.lastSample = j;
        this.lastUpdate = j;
        this.touching = false;
        this.replaying = false;
        this.count = 0;
        this.head = 0;
        this.sampledAngle = angle;
    }
}
