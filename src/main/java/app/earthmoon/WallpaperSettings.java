/*
 * Turns one body's stored preference values into typed wallpaper settings. valuesFor merges the
 * preference files, and the constructor reads each key with a default and builds the body's
 * starting composition. Body index 1 has its own zoom and no location.
 */
package app.earthmoon;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class WallpaperSettings {
    public final int qualityLevel;
    public final int zoomLevel;
    public final WallpaperComposition composition;
    public final float speedH;
    public final float speedV;
    public final boolean animated;
    public final boolean atmosphere;
    public final boolean locationValid;
    public final float latitude;
    public final float longitude;

    /**
     * The stored values a body's wallpaper reads: the shared settings file (written by the settings
     * screen), with the Moon's own file (its zoom) over it.
     */
    public static Map<String, Object> valuesFor(Context context, int bodyIndex) {
        Map<String, Object> values = new HashMap<>(context.getSharedPreferences("earthmoon.settingsv1", 0).getAll());
        if (bodyIndex == 1) {
            values.remove("key_zoom");
            // The second file's values replace keys with the same name; removing key_zoom first
            // keeps the shared zoom out when the second file has none.
            values.putAll(context.getSharedPreferences("earthmoon.moon_wallpaper.v130", 0).getAll());
        }
        return values;
    }

    public WallpaperSettings(Map values, int bodyIndex) {
        this.latitude = WallpaperPrefs.readFloat(values, "key_latitude", 0.0f);
        this.longitude = WallpaperPrefs.readFloat(values, "key_longitude", 0.0f);
        // Location counts only for body 0, with key_location set to 1 and either the fix flag set
        // or a nonzero latitude or longitude.
        this.locationValid = bodyIndex == 0 && WallpaperPrefs.readInt(0, "key_location", values) == 1 && (WallpaperPrefs.readInt(0, "location_fix_valid", values) == 1 || this.latitude != 0.0f || this.longitude != 0.0f);
        int sh = WallpaperPrefs.readInt(2, "key_speed_h", values);
        int sv = WallpaperPrefs.readInt(0, "key_speed_v", values);
        // Speeds square the stored step and scale it by 0.1, so the horizontal default step of 2
        // gives 0.4.
        this.speedH = ((float) sh) * ((float) sh) * 0.1f;
        this.speedV = ((float) sv) * ((float) sv) * 0.1f;
        this.animated = WallpaperPrefs.readInt(1, "key_animation", values) == 1;
        this.atmosphere = WallpaperPrefs.readInt(1, "key_atmothere", values) == 1;
        this.qualityLevel = WallpaperPrefs.readInt(0, "key_quality", values);
        // Holding zoom to [50, 300], with readFloat returning only finite values, keeps the
        // composition below inside WallpaperComposition's checks.
        this.zoomLevel = Math.max(50, Math.min(300, WallpaperPrefs.readInt(100, "key_zoom", values)));
        // Without animation, body 1 starts at 0 and 180, and body 0 at the configured latitude and
        // 180 minus the longitude. With animation, stored per-body positions replace these
        // defaults when they are present and finite.
        float defaultLatitude = bodyIndex == 1 ? 0.0f : this.latitude;
        float defaultLongitude = bodyIndex == 1 ? 180.0f : 180.0f - this.longitude;
        if (this.animated) {
            defaultLatitude = WallpaperPrefs.readFloat(values, bodyIndex == 1 ? "moon_wallpaper_latitude" : "latitudeEarth", defaultLatitude);
            defaultLongitude = WallpaperPrefs.readFloat(values, bodyIndex == 1 ? "moon_wallpaper_longitude" : "longitudeEarth", defaultLongitude);
        }
        this.composition = new WallpaperComposition(defaultLatitude, defaultLongitude, this.zoomLevel);
    }
}
