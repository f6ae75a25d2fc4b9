/*
 * Immutable latitude, longitude and quality for a wallpaper. The constructor throws on non-finite
 * angles or quality outside [50, 300] and normalizes both angles with normalizeAngle.
 */
package app.earthmoon;

public final class WallpaperComposition {
    public final float latitude;
    public final float longitude;
    public final int quality;

    public WallpaperComposition(float f, float f2, int i) {
        if (!Float.isFinite(f) || !Float.isFinite(f2) || i < 50 || i > 300) {
            throw new IllegalArgumentException("Invalid wallpaper composition");
        }
        this.latitude = WallpaperPrefs.normalizeAngle(f);
        this.longitude = WallpaperPrefs.normalizeAngle(f2);
        this.quality = i;
    }
}
