/*
 * Tracks request throttling for the ten sources: a state string (EMPTY, RESERVED, RETRY_COOLDOWN
 * or STOP_REPAIR) with reason and HTTP status, plus per-source lastSeen and cooldownUntil arrays
 * in milliseconds. Each operation that takes a time first runs checkClock, which rejects times
 * earlier than any seen before. reserve stamps the chosen sources and starts a
 * two-hour-plus-jitter cooldown for each. allowedSources reports which filtered sources have
 * finished cooling down. setState records a response outcome, and clearLegacyForbidden lifts a 403
 * legacy stop once every cooldown has elapsed.
 */
package app.bootstrap;

import com.google.android.gms.internal.ads.k3_2;

import java.util.Arrays;
import java.util.Map;

public final class RetryState {
    public String state = "EMPTY";
    public long latestClock;
    public String reason = "NONE";
    public int httpStatus;
    public long requests;
    public long jitterMillis;
    public final long[] lastSeen = new long[10];
    public final long[] cooldownUntil = new long[10];
    public long lastRequest;

    public RetryState(long jitterMillis) {
        // Jitter must be 1 to 300000 ms; it is added to every cooldown.
        if (jitterMillis < 1 || jitterMillis > 300000) {
            throw new IllegalArgumentException("jitter");
        }
        this.jitterMillis = jitterMillis;
    }

    public static long readMillis(String key, Map map) throws ValidationException {
        long value = k3_2.i(key, map);
        // Value must be in 0 to the clock bound, inclusive of 0, unlike Catalog.checkClock.
        if (value < 0 || value >= 7258118400000L) {
            throw new ValidationException("LEGACY_BOUND");
        }
        return value;
    }

    public final void checkClock(long now) throws ValidationException {
        Catalog.checkClock(now);
        // The clock must not go back past latestClock or any source's lastSeen, and markCooldown
        // can push lastSeen ahead of latestClock.
        if (now < this.latestClock) {
            throw new ValidationException("CLOCK_ROLLBACK");
        }
        for (long seen : this.lastSeen) {
            if (now < seen) {
                throw new ValidationException("CLOCK_ROLLBACK");
            }
        }
        this.latestClock = now;
    }

    public final void setState(int status, String reason, boolean stop) {
        this.reason = reason;
        this.httpStatus = status;
        // Any call with stop false leaves RETRY_COOLDOWN, even after STOP_REPAIR.
        this.state = stop ? "STOP_REPAIR" : "RETRY_COOLDOWN";
    }

    public final int[] allowedSources(int filter, long now) throws ValidationException {
        checkClock(now);
        if (this.state.equals("STOP_REPAIR")) {
            // A stopped provider offers no sources, even if every cooldown is over.
            return new int[0];
        }
        int[] sources = Catalog.sourcesForFilter(filter);
        int[] allowed = new int[10];
        int count = 0;
        for (int source : sources) {
            // Example: with cooldownUntil[2] = 5000, source 2 is left out at now 4999 and returned
            // from now 5000 on.
            if (now >= this.cooldownUntil[source]) {
                allowed[count] = source;
                count++;
            }
        }
        return Arrays.copyOf(allowed, count);
    }

    public final boolean clearLegacyForbidden(long now) throws ValidationException {
        checkClock(now);
        // Repairs only a STOP_REPAIR caused by LEGACY_STOP with HTTP 403, and only after no source
        // is still cooling down.
        if (!this.state.equals("STOP_REPAIR") || !this.reason.equals("LEGACY_STOP")) {
            return false;
        }
        if (this.httpStatus != 403) {
            return false;
        }
        for (long until : this.cooldownUntil) {
            if (now < until) {
                return false;
            }
        }
        this.state = "RETRY_COOLDOWN";
        this.reason = "LEGACY_FORBIDDEN_REPAIRED";
        this.httpStatus = 0;
        return true;
    }

    public final void reserve(long now, int[] sources) throws ValidationException {
        checkClock(now);
        if (this.state.equals("STOP_REPAIR")) {
            throw new ValidationException("PROVIDER_STOP");
        }
        // A source still cooling down and one listed twice both throw COOLDOWN. All checks finish
        // before any field changes, so a rejected call changes only latestClock.
        for (int i = 0; i < sources.length; i++) {
            if (now < this.cooldownUntil[sources[i]]) {
                throw new ValidationException("COOLDOWN");
            }
            for (int j = 0; j < i; j++) {
                if (sources[j] == sources[i]) {
                    throw new ValidationException("COOLDOWN");
                }
            }
        }
        // Throws ArithmeticException rather than wrapping if the counter overflows.
        this.requests = Math.addExact(this.requests, 1L);
        // Every source was checked above, so none is still cooling down here.
        for (int source : sources) {
            long[] cooldowns = this.cooldownUntil;
            this.lastSeen[source] = now;
            // Example: now 1000 with jitter 500 sets the cooldown to 1000 + 7200500 = 7201500.
            cooldowns[source] = Math.addExact(now, this.jitterMillis + 7200000);
        }
        this.state = "RESERVED";
        this.reason = "PENDING";
        this.httpStatus = 0;
    }

    public final void markCooldown(int source, long time) {
        long[] seen = this.lastSeen;
        // Only a newer time moves lastSeen and the cooldown; equal or older times are ignored.
        // This method skips checkClock.
        if (time > seen[source]) {
            seen[source] = time;
            long[] cooldowns = this.cooldownUntil;
            long base = time + 7200000;
            cooldowns[source] = base + this.jitterMillis;
        }
    }
}
