/*
 * Reports each Yandex app-open show event to AppOpenManager.logStage and sends both the
 * failed-show and the dismiss event through finish(), which posts to YandexAppOpenLoader's main
 * handler. The dismissed flag is read and set only inside that posted block, so closeCallback runs
 * once even if both events arrive.
 */
package app.ads;

import android.app.Activity;

import analytics.AdAnalytics;

import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

/**
 * Listens to one shown Yandex app-open ad; the flow continues (closeCallback, once, on the main
 * thread) after a dismiss or a failed show, like LevelPlayShowListener.
 */
public final class YandexShowListener implements AppOpenAdEventListener {
    public final DelayedTask closeCallback;
    public final Activity activity;
    public boolean dismissed;

    public YandexShowListener(DelayedTask closeCallback, Activity activity) {
        this.closeCallback = closeCallback;
        this.activity = activity;
    }

    private void finish() {
        YandexAppOpenLoader.mainHandler.post(() -> {
            if (dismissed) {
                return;
            }
            // Set before the callback runs, so a second posted finish() returns at once.
            dismissed = true;
            closeCallback.run();
        });
    }

    @Override
    public void onAdShown() {
        AppOpenManager.logStage(activity, "yandex_shown", 0);
    }

    @Override
    public void onAdFailedToShow(AdError error) {
        // -1 marks the failed stage; the shown and dismissed stages log 0.
        AppOpenManager.logStage(activity, "yandex_show_failed", -1);
        // Counted as an ad_error and, with consent, written to Crashlytics; the dismiss path sends
        // neither.
        AdAnalytics.logError(-1, "yandex_launch_show");
        finish();
    }

    @Override
    public void onAdDismissed() {
        AppOpenManager.logStage(activity, "yandex_dismissed", 0);
        finish();
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdImpression(ImpressionData data) {
    }
}
