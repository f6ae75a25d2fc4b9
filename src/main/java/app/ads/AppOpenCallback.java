/*
 * Forwards the AdMob full-screen events for one app-open show to AppOpenManager's static state.
 * Each event is tagged with the showAttempt number captured when the show started. A dismissal
 * logs and then hands off to onAdDismissed, and a failure to show is passed to the main thread as
 * a DispatchRunnable.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import analytics.AdAnalytics;

public final class AppOpenCallback extends FullScreenContentCallback {
    public final Activity activity;
    public final int showId;

    public AppOpenCallback(Activity activity, int n) {
        this.activity = activity;
        this.showId = n;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        int n = this.showId;
        // The event is logged only when this callback belongs to the latest show, that show is
        // still marked showing, and no impression was recorded for it. For example, showId 3 with
        // showAttempt 4 logs nothing.
        if (n == AppOpenManager.showAttempt && AppOpenManager.showing && !AppOpenManager.impressionRecorded) {
            AdAnalytics.logEvent("dismiss_no_impression", 0, "admob", 0L);
        }
        AppOpenManager.logStage(this.activity, "dismiss", 0);
        AppOpenManager.onAdDismissed(n);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        AppOpenManager.runOnMain(new DispatchRunnable(adError, this.activity, this.showId, 5));
    }

    @Override
    public final void onAdImpression() {
        if (this.showId == AppOpenManager.showAttempt) {
            AppOpenManager.impressionRecorded = true;
        }
        AdAnalytics.logEvent("impression", 0, "admob", 0L);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AdAnalytics.logEvent("showed", 0, "admob", 0L);
        AppOpenManager.logStage(this.activity, "shown", 0);
    }
}
