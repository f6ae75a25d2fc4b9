package platform;

import android.app.Activity;
import android.window.OnBackInvokedDispatcher;

import app.callbacks.BackCallbackAdapter;
import app.callbacks.BackCompat;

/**
 * Registers a Runnable as a predictive-back callback (API 33 and above) at overlay priority
 * (1000000) or default priority (0), and returns the callback so it can be unregistered.
 */
public final class BackDispatch {
    private BackDispatch() {}

    public static BackCallbackAdapter register(Activity activity, Runnable action, int priority) {
        BackCallbackAdapter callback = new BackCallbackAdapter(action, 4);
        OnBackInvokedDispatcher dispatcher = activity.getOnBackInvokedDispatcher();
        if (priority == OnBackInvokedDispatcher.PRIORITY_OVERLAY) {
            BackCompat.registerOverlayBackCallback(dispatcher, callback);
        } else {
            BackCompat.registerDefaultBackCallback(dispatcher, callback);
        }
        return callback;
    }
}
