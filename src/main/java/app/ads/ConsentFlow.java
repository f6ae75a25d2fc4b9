package app.ads;

import ada.Addons.MyBillingManager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.RootActivity;

import appcore.AdIdProvider;

import callbacks.ResultCallback;

import com.google.android.gms.internal.consent_sdk.a3_2;
import com.google.android.gms.internal.consent_sdk.i7_2;
import com.google.android.gms.internal.measurement.a8_2;
import com.google.android.gms.internal.measurement.m7_2;
import com.google.android.gms.internal.measurement.o7_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import consent.ConsentStatus;
import consent.ConsentType;

import consentsetup.ConsentCallback;

import errors.ConsentResultListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Queue;
import java.util.concurrent.Executor;

import tasks.AdController2;

import tracking.AdAnalytics;

/**
 * Static state for one consent request at a time. requestId tags each request, so late results and
 * timeouts from an older request are ignored.
 */
public abstract class ConsentFlow {
    public static int requestId;
    public static WeakReference activityRef = new WeakReference(null);
    public static boolean consentRequested;
    public static volatile boolean flowActive;
    public static a3_2 consentForm;
    public static DelayedTask timeoutTask;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static WeakReference ownerRef = new WeakReference(null);

    /**
     * Returns false until requestConsent has fetched a form.
     */
    public static boolean isConsentObtained() {
        a3_2 info = consentForm;
        return info != null && info.a();
    }

    /**
     * Runs the owner's task at most once, and only if it belongs to this same activity and that
     * activity is still alive. close() comes before run(), so a re-entrant call finds the holder
     * already closed.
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

    /**
     * A result whose id no longer matches requestId is dropped, for example one that arrives after
     * the timeout has started a new request.
     */
    public static void onConsentResult(int n, ConsentResultListener consentResultListener) {
        if (n != requestId) {
            return;
        }
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
        }
        Activity activity = (Activity)activityRef.get();
        // If the requesting activity is gone, this is handled like a timeout. That retries on the
        // current activity or falls through to runOnActivity.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            ConsentFlow.onTimeout(n);
            return;
        }
        // requestId is bumped before the work below, so a pending timeout or a duplicate result
        // for this id becomes a no-op.
        ++requestId;
        activityRef.clear();
        consentRequested = false;
        flowActive = false;
        if (consentResultListener != null) {
            AdAnalytics.logFallback(consentResultListener.errorCode, "consent");
        }
        ConsentFlow.closePendingAd(RootActivity.current());
        Context context = RootActivity.current();
        a3_2 info = consentForm;
        block25: {
            // Without a context or a fetched form, the analytics, Crashlytics and billing steps
            // are all skipped.
            if (context == null || info == null) break block25;
            // Missing TCF strings default to empty, which fails the length checks, so status 3
            // alone never grants consent.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String purposeConsents = preferences.getString("IABTCF_PurposeConsents", "");
            String vendorConsents = preferences.getString("IABTCF_VendorConsents", "");
            // Status 1 counts as consent; status 3 only with TCF purpose 1 and vendor 755 consented
            boolean bl = info.b() == 1 || info.b() == 3 && purposeConsents.length() >= 1 && purposeConsents.charAt(0) == '1' && vendorConsents.length() >= 755 && vendorConsents.charAt(754) == '1';
            // Cleared first so that any early exit from the block below leaves consentGranted
            // false.
            AdAnalytics.consentGranted = false;
            if (bl && AdAnalytics.analytics == null) {
                try {
                    Context appContext = context.getApplicationContext();
                    ArrayList arrayList;
                    synchronized (AdIdProvider.lock) {
                        arrayList = new ArrayList(AdIdProvider.idMap.values());
                    }
                    // With no known ad id, analytics is not created and the rest of the block,
                    // including Crashlytics and billing, is skipped.
                    if (arrayList.isEmpty() && AdIdProvider.resolveAdId(appContext) == null) break block25;
                    AdAnalytics.analytics = FirebaseAnalytics.getInstance(appContext);
                    a8_2 measurement = AdAnalytics.analytics.a;
                    // Collection starts disabled and is only set to the consent result after the
                    // consent bundle below has been sent.
                    measurement.b(new o7_2(measurement, Boolean.FALSE));
                }
                catch (IllegalStateException illegalStateException) {
                    break block25;
                }
            }
            AdAnalytics.consentGranted = bl;
            if (AdAnalytics.analytics != null) {
                // Only analytics storage follows the consent result. The three ad-related types
                // are always denied.
                EnumMap enumMap = new EnumMap(ConsentType.class);
                enumMap.put(ConsentType.ANALYTICS_STORAGE, bl ? ConsentStatus.GRANTED : ConsentStatus.DENIED);
                enumMap.put(ConsentType.AD_STORAGE, ConsentStatus.DENIED);
                enumMap.put(ConsentType.AD_USER_DATA, ConsentStatus.DENIED);
                enumMap.put(ConsentType.AD_PERSONALIZATION, ConsentStatus.DENIED);
                FirebaseAnalytics analytics = AdAnalytics.analytics;
                Bundle bundle = new Bundle();
                ConsentStatus adStorage = (ConsentStatus)enumMap.get(ConsentType.AD_STORAGE);
                if (adStorage != null) {
                    int ordinal = adStorage.ordinal();
                    // Ordinal 0 writes "granted" and ordinal 1 writes "denied". Any other ordinal
                    // leaves the key out of the bundle.
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            bundle.putString("ad_storage", "denied");
                        }
                    } else {
                        bundle.putString("ad_storage", "granted");
                    }
                }
                ConsentStatus analyticsStorage = (ConsentStatus)enumMap.get(ConsentType.ANALYTICS_STORAGE);
                if (analyticsStorage != null) {
                    int ordinal = analyticsStorage.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            bundle.putString("analytics_storage", "denied");
                        }
                    } else {
                        bundle.putString("analytics_storage", "granted");
                    }
                }
                ConsentStatus adUserData = (ConsentStatus)enumMap.get(ConsentType.AD_USER_DATA);
                if (adUserData != null) {
                    int ordinal = adUserData.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            bundle.putString("ad_user_data", "denied");
                        }
                    } else {
                        bundle.putString("ad_user_data", "granted");
                    }
                }
                ConsentStatus adPersonalization = (ConsentStatus)enumMap.get(ConsentType.AD_PERSONALIZATION);
                if (adPersonalization != null) {
                    int ordinal = adPersonalization.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            bundle.putString("ad_personalization", "denied");
                        }
                    } else {
                        bundle.putString("ad_personalization", "granted");
                    }
                }
                a8_2 consentTarget = analytics.a;
                consentTarget.b(new m7_2(consentTarget, bundle, 1));
                a8_2 collectionTarget = AdAnalytics.analytics.a;
                collectionTarget.b(new o7_2(collectionTarget, Boolean.valueOf(bl)));
            }
            // Crashlytics is only created when consent is given. An instance that already exists
            // is still turned off, and its unsent reports are deleted, on denial.
            if (bl && AdAnalytics.crashlytics == null) {
                try {
                    AdAnalytics.crashlytics = FirebaseCrashlytics.getInstance();
                }
                catch (IllegalStateException illegalStateException) {}
            }
            FirebaseCrashlytics crashlytics = AdAnalytics.crashlytics;
            if (crashlytics != null) {
                crashlytics.setCrashlyticsCollectionEnabled(bl);
                if (!bl) {
                    AdAnalytics.crashlytics.deleteUnsentReports();
                }
            }
            Handler handler = TaskHandlers.handler;
            Context appContext = context.getApplicationContext();
            handler.post(new BillingTask(appContext, 0));
        }
        // This reads the form again and does not depend on bl above.
        if (ConsentFlow.isConsentObtained()) {
            RootActivity rootActivity = RootActivity.current();
            AppOpenManager.runOnMain(new ActivityTask(rootActivity, 6));
            ActivityChecker.handler.post(new ActivityCallbackTask(0));
            return;
        }
        RootActivity.runOnActivity();
    }

    /**
     * Clears the request state and restarts on the current activity if it is usable.
     * requestConsent then issues a new id.
     */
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
        RootActivity.runOnActivity();
    }

    public static void requestConsent(RootActivity rootActivity) {
        if (rootActivity.isFinishing()) {
            return;
        }
        // With no-ads active, consent is skipped entirely and the pending ad is closed.
        if (MyBillingManager.hasNoAds(rootActivity)) {
            ConsentFlow.closePendingAd(rootActivity);
            RootActivity.runOnActivity();
            return;
        }
        // The form is refreshed on every call, even while a request is already in flight.
        ConsentFlow.consentForm = (a3_2)((i7_2)com.google.android.gms.internal.consent_sdk.d.u(rootActivity).h).zzb();
        // Repeat calls from the same activity while a request is pending are ignored. A different
        // activity starts a new request that supersedes the old one.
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
        // If no result arrives within 15 seconds, onTimeout runs with this id and restarts the
        // flow.
        ConsentFlow.timeoutTask = new DelayedTask(id, 0);
        ConsentFlow.mainHandler.postDelayed(ConsentFlow.timeoutTask, 15000L);
        a3_2 info = ConsentFlow.consentForm;
        ConsentCallback consentCallback = new ConsentCallback(26);
        CloudMission cloudMission = new CloudMission(id, rootActivity);
        // The lambda captures this request's id, so a result from a superseded request is dropped
        // in onConsentResult.
        ResultCallback resultCallback = result -> ConsentFlow.onConsentResult(id, result);
        synchronized (info.d) {
            info.g = true;
        }
        info.i = consentCallback;
        ((Queue)info.f.f.get()).add(System.currentTimeMillis());
        com.google.android.gms.internal.consent_sdk.d sdk = info.b;
        AdController2 controller = new AdController2(sdk, rootActivity, consentCallback, cloudMission, resultCallback, 1, false);
        ((Executor)sdk.c_2).execute(controller);
    }
}
