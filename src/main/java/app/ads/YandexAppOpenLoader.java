/*
 * Starts a Yandex app open ad load. cancelLoad bumps the generation and cancels any running
 * loader. load then checks access, sets the consent, age and location flags, and initialises the
 * SDK with a BillingCallback carrying the requestId. Later results compare that requestId with
 * generation, so an older load cannot deliver.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader;
import com.yandex.mobile.ads.common.YandexAds;

import java.lang.ref.WeakReference;

import access.LocationSink;

public final class YandexAppOpenLoader {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Not assigned in this class; cancelLoad nulls it, and DeferredTask cases 1 and 2 null it when
     * a result arrives.
     */
    public AppOpenAdLoader loader;
    public int generation;

    public final boolean hasConsent(Activity activity) {
        return LocationSink.checkAccess(activity, 1033);
    }

    public final void cancelLoad() {
        generation++;
        AppOpenAdLoader loader = this.loader;
        if (loader != null) {
            loader.cancelLoading();
        }
        this.loader = null;
    }

    public final void load(Activity activity, AdRequestConfig callback) {
        cancelLoad();
        final int requestId = generation;
        if (!hasConsent(activity)) {
            callback.runOnMain();
            return;
        }

        // Personalised ads only when the consent form does not deny them and access is granted
        ConsentInformation form = ConsentFlow.consentForm;
        // A missing consent form counts as a denial, so user consent stays false until the form
        // exists and allows ad requests.
        boolean formDenies = form == null || !form.canRequestAds();
        boolean consent =
                !formDenies
                        && LocationSink.checkAccess(activity, 1033);
        YandexAds.setUserConsent(consent);
        YandexAds.setAgeRestricted(true);
        YandexAds.setLocationTracking(false);

        // The SDK callback receives only a weak reference, so a pending initialisation does not
        // keep the activity alive; DeferredTask case 1 handles it being cleared.
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        AppOpenManager.logStage(activity, "yandex_initialize", 0);
        YandexAds.initialize(
                activity.getApplicationContext(),
                new BillingCallback(requestId, this, activityRef, callback)
        );
    }
}
