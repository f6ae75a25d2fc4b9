/*
 * Flags a WallpaperRenderer to reload its settings when a relevant SharedPreferences key changes,
 * with kind choosing which keys count.
 */
package app.earthmoon;

import android.content.SharedPreferences;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final int kind;
    public final opengl.WallpaperRenderer owner;

    public PrefsChangeListener(opengl.WallpaperRenderer wallpaperRenderer, int i) {
        this.kind = i;
        this.owner = wallpaperRenderer;
    }

    // Kind 0 watches the settings keys, any other kind watches the renderer's pose key.
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        switch (this.kind) {
            case 0:
                opengl.WallpaperRenderer wallpaperRenderer = this.owner;
                // A null key, which Android sends when the file is cleared, is ignored.
                if (str != null) {
                    if (str.equals("key_zoom") || str.equals("key_quality") || str.equals("key_animation") || str.equals("key_atmothere") || str.equals("key_location") || str.equals("key_latitude") || str.equals("key_longitude") || str.equals("key_speed_h") || str.equals("key_speed_v")) {
                        // Only sets needsSettings; the reload itself happens wherever the renderer
                        // checks that flag.
                        wallpaperRenderer.needsSettings = true;
                        return;
                    }
                    return;
                }
                return;
            default:
                opengl.WallpaperRenderer wallpaperRenderer2 = this.owner;
                // Calling equals on poseKey's result makes a null key simply not match.
                if (WallpaperPrefs.poseKey(wallpaperRenderer2.bodyId).equals(str)) {
                    wallpaperRenderer2.needsSettings = true;
                }
                return;
        }
    }
}
