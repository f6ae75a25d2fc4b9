package analytics;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Ad, promo and billing analytics. analytics and crashlytics are created by ConsentFlow once the
 * user consents; until then (and after a denial, consentGranted false) nothing is sent. Also holds
 * the one progress dialog of the billing restore.
 */
public final class AdAnalytics {
    public static FirebaseAnalytics analytics;
    public static FirebaseCrashlytics crashlytics;
    public static volatile boolean consentGranted;
    public static ProgressDialog progressDialog;

    private AdAnalytics() {
    }

    /** Sends one event when consent allows; false when nothing could be sent. */
    private static boolean send(String name, Bundle params) {
        FirebaseAnalytics target = analytics;
        if (target == null || !consentGranted) {
            return false;
        }
        target.logEvent(name, params);
        return true;
    }

    /** App-open ad event: code is an SDK code (0 = none), network the ad source, ms the latency. */
    public static void logEvent(String name, int code, String network, long ms) {
        Bundle params = new Bundle();
        params.putInt("code", code);
        params.putString("network", network);
        params.putLong("ms", ms);
        send("app_open_" + name, params);
    }

    /** A failed SDK call (load, show, billing acknowledge). */
    public static void logError(int code, String where) {
        Bundle params = new Bundle();
        params.putInt("code", code);
        params.putString("where", where);
        send("ad_error", params);
        FirebaseCrashlytics crash = crashlytics;
        if (crash != null && consentGranted) {
            crash.log(where + " error " + code);
        }
    }

    /** A failed step that the flow continued past (show failure, consent form error). */
    public static void logFallback(int code, String where) {
        Bundle params = new Bundle();
        params.putInt("code", code);
        params.putString("where", where);
        send("fallback", params);
    }

    /** A billing result worth reporting (purchase not completed). */
    public static void report(int code, String where) {
        logError(code, where);
    }

    /**
     * House promo impression for promo index choice; true when it was sent, so the caller can
     * retry later otherwise.
     */
    public static boolean report(int choice, String where, boolean click) {
        Bundle params = new Bundle();
        params.putInt("promo", choice);
        if (where != null) {
            params.putString("type", where);
        }
        return send(click ? "promo_click" : "promo_view", params);
    }

    /** House promo click. */
    public static void trackClick(int choice, String type, boolean click) {
        report(choice, type, click);
    }

    /** Shows (or retitles) the restore progress dialog on the given activity. Main thread. */
    public static void showProgress(String text, Activity activity) {
        hideProgress();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(text);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        try {
            dialog.show();
            progressDialog = dialog;
        } catch (RuntimeException e) {
            Log.w("AdAnalytics", "progress not shown", e);
        }
    }

    public static void hideProgress() {
        ProgressDialog dialog = progressDialog;
        progressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /** End of a restore: the progress goes; the ad UI itself is refreshed by ActivityCallbackTask(7). */
    public static void refreshAdState() {
        hideProgress();
    }
}
