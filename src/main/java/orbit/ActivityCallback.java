package orbit;

import app.RootActivity;
import app.ui.LoadingButtonState;

/**
 * The paywall host's view side: shows or hides the spinner on the activity's remove-ads button
 * while a paywall request loads.
 */
public class ActivityCallback {
    public final RootActivity activity;

    public ActivityCallback(RootActivity activity) {
        this.activity = activity;
    }

    public void setLoading(boolean loading) {
        LoadingButtonState state = activity.removeAdsButtonState;
        if (state != null) {
            state.setLoading(loading);
        }
    }
}
