package app.ads;

import app.RootActivity;
import app.util.AppHelpers;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The success answer of one consent info update (requestId, RootActivity): shows the consent form
 * when one is required and reports the outcome to ConsentFlow.onConsentResult.
 */
public final class ConsentFormTask implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

        public final int requestId;
        public final Object target;

        public ConsentFormTask(int requestId, RootActivity activity) {
            this.requestId = requestId;
            this.target = activity;
        }

        @Override
        public void onConsentInfoUpdateSuccess() {
            RootActivity activity = (RootActivity) target;
            // Ignore results of a request that is no longer current
            if (requestId != ConsentFlow.requestId) { return; }
            // The request has answered, so its timeout must not fire afterwards.
            ConsentFlow.mainHandler.removeCallbacks(ConsentFlow.timeoutTask);
            // A finishing or destroyed activity cannot host a form, so this is handled as a
            // timeout.
            if (activity.isFinishing() || activity.isDestroyed()) {
                ConsentFlow.onTimeout(requestId);
                return;
            }
            // The info screen's privacy-options row follows the requirement just fetched.
            AppHelpers.updatePrivacyOptions(activity.infoScreen);
            int status = ConsentFlow.consentForm.getConsentStatus();
            // When the status is 2 (REQUIRED), the app-open flow is resumed for this activity before the form
            // step.
            if (status == 2) {
                AppOpenManager.onActivityResumed(activity);
            }
            // Every outcome below reports through this dispatcher under the same requestId.
            ResultDispatcher onConsentResult =
                    new ResultDispatcher(requestId, 1);
            // When ads may already be requested, no form is built and the result is sent at once
            // with no error.
            if (ConsentFlow.consentForm.canRequestAds()) {
                onConsentResult.dispatch(null);
                return;
            }
            // The form is loaded and shown if one is required; its dismissal (or load error) ends
            // in onConsentResult.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, onConsentResult::dispatch);
        }

    }
