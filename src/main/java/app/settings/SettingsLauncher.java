package app.settings;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.RootActivity;
import app.ui.LocationController;

/**
 * Opens the in-app settings panel (screen_settings, bound by Callback2 kind 20), and this app's
 * own store listing for the rate prompt.
 */
public final class SettingsLauncher {
    private SettingsLauncher() {
    }

    /** The rate prompt's "Rate": this app's listing, opened as RootActivity.openStoreListing does. */
    public static void open(Activity activity) {
        RootActivity.openStoreListing(activity, activity.getPackageName());
    }

    /**
     * Fades the settings screen in over 300 ms; RootActivity.closeSettings fades it out again.
     * Only a RootActivity has the panel. Nothing happens while the panel is already shown or
     * another screen transition runs.
     */
    public static void openSettings(Activity activity) {
        if (!(activity instanceof RootActivity)) return;
        RootActivity root = (RootActivity) activity;
        View screen = root.settingsScreen;
        if (screen == null || screen.getVisibility() == View.VISIBLE || root.isFinishing()
                || RootActivity.transitionInProgress) {
            return;
        }
        // The location switch may have changed elsewhere (wallpaper settings, onboarding).
        LocationController location = Callback2.findLocationController(activity);
        if (location != null) location.refreshSwitch();
        RootActivity.transitionInProgress = true;
        screen.setVisibility(View.VISIBLE);
        screen.bringToFront();
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300L);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RootActivity.transitionInProgress = false;
                root.refreshUi();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        screen.startAnimation(fadeIn);
    }
}
