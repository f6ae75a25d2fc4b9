// Stand-in for the SDK 36 class android.app.wallpaper.WallpaperDescription, absent from the SDK 35 android-all that Robolectric 4.18.1's ShadowWallpaperManager names (without it WallpaperManager can't load).
package android.app.wallpaper;

public final class WallpaperDescription {
}
