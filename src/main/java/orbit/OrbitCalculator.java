package orbit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the display settings from earthmoon.settingsv1 (the same keys WallpaperSettings reads
 * from a map). No orbit maths: the name is historical.
 */
public final class OrbitCalculator {
    private OrbitCalculator() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("earthmoon.settingsv1", Context.MODE_PRIVATE);
    }

    /** A missing or non-int value gives the default. */
    private static int readInt(Context context, String key, int fallback) {
        try {
            return prefs(context).getInt(key, fallback);
        } catch (ClassCastException e) {
            return fallback;
        }
    }

    private static float readFloat(Context context, String key) {
        try {
            float value = prefs(context).getFloat(key, 0.0f);
            return Float.isFinite(value) ? value : 0.0f;
        } catch (ClassCastException e) {
            return 0.0f;
        }
    }

    /** The stored latitude (key_latitude), 0 when unset. */
    public static float readTiltX(Context context) {
        return readFloat(context, "key_latitude");
    }

    /** The stored longitude (key_longitude), 0 when unset. */
    public static float readTiltY(Context context) {
        return readFloat(context, "key_longitude");
    }

    public static boolean isLocationEnabled(Context context) {
        return readInt(context, "key_location", 0) == 1;
    }

    public static boolean isDetailEnabled(Context context) {
        return readInt(context, "location_fix_valid", 0) == 1;
    }

    /** Level 0..4 (default 2); scaled gives level squared times 0.1, as WallpaperSettings does. */
    public static float getHorizontalSpeed(Context context, boolean scaled) {
        int level = readInt(context, "key_speed_h", 2);
        return scaled ? level * level * 0.1f : level;
    }

    /** Level 0..4 (default 0); scaled gives level squared times 0.1. */
    public static float getVerticalSpeed(Context context, boolean scaled) {
        int level = readInt(context, "key_speed_v", 0);
        return scaled ? level * level * 0.1f : level;
    }

    public static boolean isAtmosphereEnabled(Context context) {
        return readInt(context, "key_atmothere", 1) == 1;
    }

    public static boolean isAnimationEnabled(Context context) {
        return readInt(context, "key_animation", 1) == 1;
    }

    /** key_quality, 0 when unset. */
    public static int getQualityLevel(Context context) {
        return readInt(context, "key_quality", 0);
    }

    /** The globe's start latitude: the stored location when location is on, else 0. */
    public static float initialX(Context context) {
        return context != null && isLocationEnabled(context) ? readTiltX(context) : 0.0f;
    }

    /** The globe's start longitude: the stored location when location is on, else 0. */
    public static float initialY(Context context) {
        return context != null && isLocationEnabled(context) ? readTiltY(context) : 0.0f;
    }
}
