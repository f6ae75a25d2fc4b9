// Stand-in for the UMP SDK entry point com.google.android.ump.UserMessagingPlatform (plain: an info update answers on the main thread; when formRequiredForTests is set the consent is REQUIRED and the form, shown at once, records a TCF consent (GDPR applies, all purposes and vendors) and OBTAINED; else NOT_REQUIRED).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public final class UserMessagingPlatform {
    public static volatile boolean formRequiredForTests;
    private static final Info INFO = new Info();

    public static ConsentInformation getConsentInformation(Context context) {
        return INFO;
    }

    /**
     * No form is shown: when the status is REQUIRED the consent is written at once and the
     * listener gets a null error, where the UMP SDK loads and displays a real form.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (INFO.status == ConsentInformation.ConsentStatus.REQUIRED) obtain(activity);
            listener.onConsentFormDismissed(null);
        });
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (INFO.status != ConsentInformation.ConsentStatus.NOT_REQUIRED) obtain(activity);
            listener.onConsentFormDismissed(null);
        });
    }

    private static void obtain(Context context) {
        char[] vendors = new char[2000];
        java.util.Arrays.fill(vendors, '1');
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_PurposeConsents", "1111111111")
                .putString("IABTCF_VendorConsents", new String(vendors)).apply();
        INFO.status = ConsentInformation.ConsentStatus.OBTAINED;
    }

    private static final class Info implements ConsentInformation {
        volatile int status = ConsentStatus.UNKNOWN;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            // The parameters are ignored and onFailure is never called, unlike the UMP SDK, which
            // can report a failed update.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!formRequiredForTests) status = ConsentStatus.NOT_REQUIRED;
                else if (status != ConsentStatus.OBTAINED) status = ConsentStatus.REQUIRED;
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public boolean canRequestAds() {
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            if (status == ConsentStatus.UNKNOWN) return PrivacyOptionsRequirementStatus.UNKNOWN;
            return formRequiredForTests ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }
    }
}
