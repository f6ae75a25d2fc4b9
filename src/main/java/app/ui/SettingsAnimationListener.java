/*
 * Reacts to the settings screen's animation. When it starts, renderer settings are refreshed. When
 * it ends, the transition flag is cleared, the settings screen is hidden, the UI is refreshed and
 * the GL view's render mode is set.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import app.RootActivity;

import opengl.WallpaperRenderer;

public final class SettingsAnimationListener implements Animation.AnimationListener {
    public final RootActivity activity;

    public SettingsAnimationListener(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        WallpaperRenderer.refreshSettings(activity.getBaseContext());
    }

    @Override
    public void onAnimationEnd(Animation animationIn) {
        RootActivity.transitionInProgress = false;
        Log.e("Action", "SettingsRemove false");
        // INVISIBLE rather than GONE keeps the settings screen's layout space.
        activity.settingsScreen.setVisibility(View.INVISIBLE);
        activity.refreshUi();
        try {
            // Any exception here, such as a missing current activity, is ignored, so the cleanup
            // above still stands.
            RootActivity.current().glView.setRenderMode(1);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAnimationRepeat(Animation animationIn) {
    }
}
