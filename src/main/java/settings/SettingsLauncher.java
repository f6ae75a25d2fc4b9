package settings;

import android.content.Context;

import app.RootActivity;

import rating.RatePolicy;

/**
 * The rate prompt's entry points: mode() is the current prompt state (rating.RatePolicy), open()
 * leads to the store listing after "rate" was chosen.
 */
public final class SettingsLauncher {
    private SettingsLauncher() {
    }

    public static int mode(Context context) {
        return RatePolicy.getState(context);
    }

    public static void open(RootActivity activity) {
        RootActivity.openStoreListing(activity);
    }
}
