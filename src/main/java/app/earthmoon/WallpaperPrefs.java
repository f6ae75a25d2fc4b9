/*
 * Shared wallpaper settings state plus helpers that read typed values from preference maps and
 * store each body's pose. A pose is saved as a pipe-separated string under its pose key in one
 * preferences file, with a revision from nextRevision. A phase entry under the pose key plus
 * .phase can replace the pose's angles. The methods that touch the preferences file synchronize on
 * the class.
 */
package app.earthmoon;

import android.content.Context;

import com.google.android.gms.internal.ads.pa_2;

import java.util.Map;

public abstract class WallpaperPrefs {
    public static long lastChange;
    public static float speedFactor = 0.42857143F;
    public static volatile boolean dirty;
    public static volatile float velocityH;
    public static volatile float velocityV;
    public static final long[] lastDirtyNs = new long[2];
    public static final SmoothedValue[] states = {new SmoothedValue(), new SmoothedValue()};
    public static final SmoothedValue[] restStates = {new SmoothedValue(0.0F), new SmoothedValue(0.0F)};
    public static final SmoothedValue[] lockStates = {new SmoothedValue(0.658F), new SmoothedValue(0.658F)};
    public static volatile float speedHValue = 0.658F;
    public static volatile float speedVValue = 0.658F;
    public static volatile float zoomValue = 1.0F;
    public static volatile float zoomFactor = 1.0F;
    public static volatile float baseZoom = 1.0F;

    public static float getFov() {
        // Returns 0.56 only when dirty is false and speedFactor is at least 1; with the default
        // speedFactor of about 0.43 the result is 0.658.
        if (!dirty && speedFactor >= 1.0f) {
            return 0.56f;
        }
        return 0.658f;
    }

    /**
     * Falls back to f when the key is missing, holds anything other than a Float (an Integer
     * included), or holds a non-finite value.
     */
    public static float readFloat(Map map, String str, float f) {
        Object obj = map.get(str);
        if ((obj instanceof Float) && Float.isFinite(((Float) obj).floatValue())) {
            return ((Float) obj).floatValue();
        }
        return f;
    }

    /**
     * Only Integer values count; a Long or String stored under the key gives the default i.
     */
    public static int readInt(int i, String str, Map map) {
        Object obj = map.get(str);
        return obj instanceof Integer ? ((Integer) obj).intValue() : i;
    }

    /**
     * Java's % keeps the dividend's sign, so one shift brings the value into [-180, 180]: 190
     * becomes -170, -190 becomes 170 and 540 becomes 180.
     */
    public static float normalizeAngle(float f) {
        float f2 = f % 360.0f;
        return f2 > 180.0f ? f2 - 360.0f : f2 < -180.0f ? f2 + 360.0f : f2;
    }

    // Stores the pose as "1|revision|revision|latitude|longitude|size" and drops any stale phase entry.
    public static synchronized void saveComposition(Context context, int i, WallpaperComposition wallpaperComposition) {
        if (wallpaperComposition == null) {
            throw new IllegalArgumentException("Missing composition");
        }
        // The revision is worked out from the entry stored right now, read under the same class
        // lock.
        long timestamp = nextRevision(loadComposition(context, i));
        // Removing the phase key in the same edit stops an older phase from overriding the new
        // angles; apply writes to disk asynchronously.
        context.getSharedPreferences("earthmoon.wallpaper_composition.v150", 0).edit().putString(poseKey(i), "1|" + timestamp + "|" + timestamp + "|" + wallpaperComposition.latitude + "|" + wallpaperComposition.longitude + "|" + wallpaperComposition.quality).remove(phaseKey(i)).apply();
    }

    /**
     * Returns null for malformed input: more than 256 characters, a field count other than 6
     * (trailing empty fields count), a version other than 1, non-positive stamps, a revision above
     * the stamp, or angles beyond ±180. Number parse errors and WallpaperComposition's own checks,
     * such as a NaN angle or a quality outside 50–300, also end in null through the catch.
     */
    public static pa_2 parseComposition(String value) {
        if (value == null || value.length() > 256) {
            return null;
        }
        try {
            String[] parts = value.split("\\|", -1);
            if (parts.length == 6 && parts[0].equals("1")) {
                long stamp = Long.parseLong(parts[1]);
                long revision = Long.parseLong(parts[2]);
                float y = Float.parseFloat(parts[3]);
                float x = Float.parseFloat(parts[4]);
                int quality = Integer.parseInt(parts[5]);
                if (stamp > 0 && revision > 0 && revision <= stamp && !(Math.abs(y) > 180.0f) && !(Math.abs(x) > 180.0f)) {
                    return new pa_2(stamp, revision, new WallpaperComposition(y, x, quality));
                }
                return null;
            }
            return null;
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    /**
     * Returns the value unchanged for any body other than 1. For body 1, it clamps the value to
     * [7966.25, 200000] and maps it through a fixed square-root formula.
     */
    public static float toFloatScale(double meters, int bodyIndex) {
        if (bodyIndex != 1) {
            return (float) meters;
        }
        double radius = Math.max(7966.25, Math.min(200000.0, meters));
        return (float) Math.sqrt((radius * radius - 4.0615129E07) * 0.1161266301160831 + 3.0185587600000002E06);
    }

    /**
     * Returns at least the current wall-clock time in ms and strictly more than the entry's c
     * value (0 when there is no entry), so results rise even if the clock goes back. It throws
     * rather than overflow.
     */
    public static long nextRevision(pa_2 composition) {
        long previous = composition == null ? 0 : composition.c;
        if (previous == Long.MAX_VALUE) {
            throw new IllegalStateException("Composition revision exhausted");
        }
        return Math.max(System.currentTimeMillis(), previous + 1);
    }

    public static String phaseKey(int body) {
        return poseKey(body) + ".phase";
    }

    /**
     * Any body other than 1 uses the earth key.
     */
    public static String poseKey(int body) {
        return (body == 1 ? "moon" : "earth") + ".pose";
    }

    /**
     * A missing or non-string value becomes null, which parseComposition also returns as null.
     */
    public static synchronized pa_2 loadComposition(Context context, int bodyIndex) {
        String s;
        Object object = context.getSharedPreferences("earthmoon.wallpaper_composition.v150", 0).getAll().get(poseKey(bodyIndex));
        if (object instanceof String) {
            s = ((String) object);
        } else {
            s = null;
        }
        return parseComposition(s);
    }

    /**
     * Clears the body's slot only if it still holds j, so a newer value set after j was read
     * survives; a j of 0 is ignored.
     */
    public static synchronized void clearRevision(int bodyIndex, long j) {
        if (j != 0) {
            long[] jArr = lastDirtyNs;
            if (jArr[bodyIndex == 1 ? 1 : 0] == j) {
                jArr[bodyIndex == 1 ? 1 : 0] = 0;
            }
        }
    }

    /**
     * A phase string of the form 1|value|latitude|longitude applies only when its second field
     * equals committed.d and both angles are within ±180, and it keeps the committed quality. Any
     * other case, including parse errors, returns the committed composition. committed must not be
     * null.
     */
    public static synchronized WallpaperComposition loadPhase(Context context, int bodyIndex, pa_2 committed) {
        String s;
        Object object = context.getSharedPreferences("earthmoon.wallpaper_composition.v150", 0).getAll().get(phaseKey(bodyIndex));
        if (object instanceof String) {
            s = ((String) object);
        } else {
            s = null;
        }
        if (s != null && s.length() <= 256) {
            try {
                String[] parts = s.split("\\|", -1);
                if (parts.length == 4 && parts[0].equals("1") && Long.parseLong(parts[1]) == committed.d) {
                    float y = Float.parseFloat(parts[2]);
                    float x = Float.parseFloat(parts[3]);
                    if (!(Math.abs(y) > 180.0f) && !(Math.abs(x) > 180.0f)) {
                        return new WallpaperComposition(y, x, ((WallpaperComposition) committed.e).quality);
                    }
                }
            } catch (RuntimeException ignored) {
            }
        }
        return (WallpaperComposition) committed.e;
    }
}
