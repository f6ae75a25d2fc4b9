/*
 * Runs the UMP consent-info update for the current RootActivity and applies its result to Firebase
 * Analytics, Crashlytics and the ad flow. requestConsent numbers each request with requestId and
 * posts a 15 s DelayedTask. onConsentResult and onTimeout act only for the current id, so a late
 * answer from a replaced request is ignored. If the requesting activity is gone when a result
 * arrives, the result is handled like a timeout, which retries on the current RootActivity.
 * isConsentObtained reads canRequestAds from the stored ConsentInformation, and AppOpenManager
 * checks it before loading or showing.
 */
package app.ads;

import ada.Addons.MyBillingManager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.RootActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.util.EnumMap;

import analytics.AdAnalytics;

public abstract class ConsentFlow {
    public static int requestId;
    public static WeakReference activityRef = new WeakReference(null);
    public static boolean consentRequested;
    /**
     * AppOpenManager skips loads and shows while this is true. It stays true from the start of a
     * request until that request's result or timeout.
     */
    public static volatile boolean flowActive;
    /**
     * Null until the first requestConsent, so isConsentObtained stays false until then.
     */
    public static ConsentInformation consentForm;
    public static DelayedTask timeoutTask;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static WeakReference ownerRef = new WeakReference(null);

    public static boolean isConsentObtained() {
        ConsentInformation info = consentForm;
        return info != null && info.canRequestAds();
    }

    /**
     * The holder is closed before its task runs, so a second call for the same holder does
     * nothing.
     */
    public static void closePendingAd(RootActivity rootActivity) {
        ActivityHolder activityHolder = (ActivityHolder)ownerRef.get();
        if (activityHolder != null && !activityHolder.closed && activityHolder.activityRef.get() == rootActivity && rootActivity != null && !rootActivity.isFinishing() && !rootActivity.isDestroyed()) {
            RootActivityTask rootActivityTask = activityHolder.config;
            activityHolder.close();
            if (rootActivityTask != null) {
                rootActivityTask.run();
            }
        }
    }

    public static void onConsentResult(int n, FormError consentResultListener) {
        if (n != requestId) {
            return;
        }
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
        }
        Activity activity = (Activity)activityRef.get();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            // requestId has not moved yet, so onTimeout accepts n and restarts the request on the
            // current RootActivity if one is alive.
            ConsentFlow.onTimeout(n);
            return;
        }
        // Moving requestId on makes any later answer that carries the old id a no-op.
        ++requestId;
        activityRef.clear();
        consentRequested = false;
        flowActive = false;
        if (consentResultListener != null) {
            AdAnalytics.logFallback(consentResultListener.getErrorCode(), "consent");
        }
        ConsentFlow.closePendingAd(RootActivity.current());
        Context context = RootActivity.current();
        ConsentInformation info = consentForm;
        block25: {
            if (context == null || info == null) break block25;
            // A missing key yields an empty string, which fails the length checks, so status 3
            // then counts as no consent.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String purposeConsents = preferences.getString("IABTCF_PurposeConsents", "");
            String vendorConsents = preferences.getString("IABTCF_VendorConsents", "");
            // Status 1 counts as consent; status 3 only with TCF purpose 1 and vendor 755 consented
            boolean bl = info.getConsentStatus() == 1 || info.getConsentStatus() == 3 && purposeConsents.length() >= 1 && purposeConsents.charAt(0) == '1' && vendorConsents.length() >= 755 && vendorConsents.charAt(754) == '1';
            // Reset first, so a break while setting up Firebase leaves it false.
            AdAnalytics.consentGranted = false;
            if (bl && AdAnalytics.analytics == null) {
                try {
                    Context appContext = context.getApplicationContext();
                    // Without a Firebase app (none configured), analytics is not created and the
                    // rest of the block, including Crashlytics and billing, is skipped.
                    if (FirebaseApp.getApps(appContext).isEmpty() && FirebaseApp.initializeApp(appContext) == null) break block25;
                    AdAnalytics.analytics = FirebaseAnalytics.getInstance(appContext);
                    // Collection starts disabled and is only set to the consent result after the
                    // consent below has been sent.
                    AdAnalytics.analytics.setAnalyticsCollectionEnabled(false);
                }
                catch (IllegalStateException illegalStateException) {
                    break block25;
                }
            }
            AdAnalytics.consentGranted = bl;
            if (AdAnalytics.analytics != null) {
                // Only analytics storage follows the result; the three ad consent types are sent
                // as DENIED in every case.
                EnumMap enumMap = new EnumMap(ConsentType.class);
                enumMap.put(ConsentType.ANALYTICS_STORAGE, bl ? ConsentStatus.GRANTED : ConsentStatus.DENIED);
                enumMap.put(ConsentType.AD_STORAGE, ConsentStatus.DENIED);
                enumMap.put(ConsentType.AD_USER_DATA, ConsentStatus.DENIED);
                enumMap.put(ConsentType.AD_PERSONALIZATION, ConsentStatus.DENIED);
                FirebaseAnalytics analytics = AdAnalytics.analytics;
                analytics.setConsent(enumMap);
                analytics.setAnalyticsCollectionEnabled(bl);
            }
            if (bl && AdAnalytics.crashlytics == null) {
                try {
                    AdAnalytics.crashlytics = FirebaseCrashlytics.getInstance();
                }
                catch (IllegalStateException illegalStateException) {}
            }
            FirebaseCrashlytics crashlytics = AdAnalytics.crashlytics;
            if (crashlytics != null) {
                crashlytics.setCrashlyticsCollectionEnabled(bl);
                // On denial, reports already queued are discarded as well.
                if (!bl) {
                    AdAnalytics.crashlytics.deleteUnsentReports();
                }
            }
            Handler handler = MyBillingManager.mainHandler;
            Context appContext = context.getApplicationContext();
            handler.post(new BillingTask(appContext, 0));
        }
        if (ConsentFlow.isConsentObtained()) {
            RootActivity rootActivity = RootActivity.current();
            AppOpenManager.runOnMain(new ActivityAction(rootActivity, 6));
            ActivityChecker.handler.post(new ActivityCallbackTask(0));
            return;
        }
        RootActivity.refreshOnMain();
    }

    public static void onTimeout(int n) {
        if (n != requestId) {
            return;
        }
        consentRequested = false;
        flowActive = false;
        activityRef.clear();
        RootActivity rootActivity = RootActivity.current();
        if (rootActivity != null && !rootActivity.isDestroyed() && !rootActivity.isFinishing()) {
            ConsentFlow.requestConsent(rootActivity);
            return;
        }
        RootActivity.refreshOnMain();
    }

    public static void requestConsent(RootActivity rootActivity) {
        if (rootActivity.isFinishing()) {
            return;
        }
        // Buyers of no-ads skip consent entirely: the pending ad holder is closed and the UI is
        // refreshed.
        if (MyBillingManager.hasNoAds(rootActivity)) {
            ConsentFlow.closePendingAd(rootActivity);
            RootActivity.refreshOnMain();
            return;
        }
        // Refreshed on every call, even one that is then dropped as a duplicate.
        ConsentFlow.consentForm = UserMessagingPlatform.getConsentInformation(rootActivity);
        // A request already running for the same activity is not started twice.
        if (ConsentFlow.consentRequested && ConsentFlow.activityRef.get() == rootActivity) {
            return;
        }
        ConsentFlow.activityRef = new WeakReference<>(rootActivity);
        int id = ConsentFlow.requestId + 1;
        ConsentFlow.requestId = id;
        ConsentFlow.consentRequested = true;
        ConsentFlow.flowActive = true;
        if (ConsentFlow.timeoutTask != null) {
            ConsentFlow.mainHandler.removeCallbacks(ConsentFlow.timeoutTask);
        }
        // Replaces any earlier timeout. If no result arrives within 15 s, onTimeout retries with
        // the same id.
        ConsentFlow.timeoutTask = new DelayedTask(id, 0);
        ConsentFlow.mainHandler.postDelayed(ConsentFlow.timeoutTask, 15000L);
        ConsentInformation info = ConsentFlow.consentForm;
        ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().build();
        ConsentFormTask cloudMission = new ConsentFormTask(id, rootActivity);
        // The failure listener reports through onConsentResult with the error, and ConsentFormTask
        // gets the same id for the success path.
        info.requestConsentInfoUpdate(rootActivity, parameters, cloudMission, result -> ConsentFlow.onConsentResult(id, result));
    }
}
