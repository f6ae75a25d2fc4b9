/*
 * One View.OnClickListener that dispatches each click by the kind fixed at construction, casting
 * target to the type that branch needs. Kinds 0, 15 and 16 all run a CancelAction. Other branches
 * hand the clicked view to a delegate or start the privacy options flow. The rest open a layer
 * panel, fire a promo callback, move the mission panel to a saved position, toggle pass alerts,
 * dismiss a dialog or forward the click to a Switch.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Switch;

import app.RootActivity;

import app.ads.AppOpenManager;
import app.ads.ConsentFlow;
import app.ads.ActivityAction;
import app.ads.ActivityChecker;
import app.ads.ResultDispatcher;

import app.ui.AutoDismissDialog;
import app.ui.CircleTouchButton;
import app.ui.CommonHelpers;
import app.ui.DelayedAction;
import app.ui.LayerPanel;
import app.ui.MissionPanel;
import app.ui.PassAlertsController;
import app.ui.PromoController;

import app.util.AppHelpers;

import com.deluxeware.earthmoon.wp.R;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity;

import java.lang.ref.WeakReference;


import functions.Callback2;


import wallpaper.MyWallpaper_Settings;

import yads.do2;
import yads.dp4;
import yads.dz3;
import yads.pz4;
import yads.ra_2;
import yads.tm2;
import yads.yv1;
import yads.zg0;

/** Обработчик нажатий; действие выбирается по kind. */
public final class ButtonClickHandler implements android.view.View.OnClickListener {

	public final int		kind;

	public final Object	target;

	public ButtonClickHandler(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(final View v) {
		switch (kind) {
			case 0: {
				((CancelAction) target).run();
			}
			break;
			case 1: {
				do2.a((do2) target, v);
			}
			break;
			case 2: {
				dp4.a((dp4) target, v);
			}
			break;
			case 3: {
				((dz3) target).a(v);
			}
			break;
			case 4: {
				pz4.a((pz4) target, v);
			}
			break;
			case 5: {
				ra_2.a((ra_2) target, v);
			}
			break;
			case 6: {
				tm2.a((tm2) target, v);
			}
			break;
			case 7: {
				yv1.a((yv1) target, v);
			}
			break;
			case 8: {
				zg0.a((Callback2) target, v);
			}
			break;
			case 9: {
				View sourceButton = (View) target;
				ConsentInformation consentInfo = ConsentFlow.consentForm;
				if (consentInfo != null && consentInfo.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
					RootActivity activity = RootActivity.current();
					if (activity != null) {
						ConsentInformation currentConsent = ConsentFlow.consentForm;
						// The requirement status is read again from the static field after the
						// activity lookup, and the flow starts only if it is still REQUIRED.
						if (currentConsent != null && currentConsent.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
							// A WeakReference lets the activity be collected while the form is
							// pending.
							ConsentFlow.activityRef = new WeakReference<>(activity);
							// Pre-increment gives each request a new id: requestId 4 becomes 5,
							// and 5 is the id for this form.
							final int reqId = ++ConsentFlow.requestId;
							ConsentFlow.flowActive = true;
							ConsentFlow.consentRequested = true;
							ActivityChecker.handler.post(new ActivityAction(activity, 0));
							AppOpenManager.onActivityResumed(activity);
							ResultDispatcher dispatcher = new ResultDispatcher(reqId, 0);
							// The privacy options form; its dismissal (or error) ends in
							// onConsentResult under reqId.
							UserMessagingPlatform.showPrivacyOptionsForm(activity, dispatcher::dispatch);
						}
					}
				}
				// The privacy button is refreshed on every path.
				AppHelpers.updatePrivacyOptions((android.view.View) sourceButton);
			}
			break;
			case 10: {
				((LayerPanel) target).open();
			}
			break;
			case 11: {
				// With no callback set the click does nothing; otherwise the callback receives the
				// string "cta".
				java.util.function.Consumer headerCallback = ((PromoController) target).callback;
				if (headerCallback != null) {
					headerCallback.accept("cta");
				}
			}
			break;
			case 12: {
				CircleTouchButton btn = (CircleTouchButton) target;
				// Clicks on an unarmed button, or on one faded to alpha 0.01 or below, are
				// ignored.
				if (btn.armed && btn.getAlpha() > 0.01f) {
					MissionPanel panel = btn.host;
					int[] indices = btn.savedPressLocation;
					// The chosen array is cloned so the panel never shares it with the button;
					// when savedPressLocation is null, defaultState is used.
					int[] dest = (int[]) (indices != null ? indices : btn.defaultState).clone();
					// The panel's pending work, parent indices and group scroll state are reset
					// before showMission, so the move starts from a cleared state.
					panel.clearPending();
					panel.parentIndices = null;
					panel.groupScroll = 0;
					panel.legacyGroupScroll = false;
					panel.showMission(dest);
				}
			}
			break;
			case 13: {
				((AutoDismissDialog) target).dismiss();
			}
			break;
			case 14: {
				PassAlertsController alertsController = (PassAlertsController) target;
				// The switch is refreshed before the preference is read, and again after alerts
				// are turned off.
				alertsController.refreshSwitch();
				MyWallpaper_Settings wallpaperService = alertsController.activity;
				// There are three outcomes: alerts that are already on are switched off; with no
				// observer location a confirm dialog is offered; otherwise notification permission
				// is requested.
				if (AppHelpers.getPrefs(wallpaperService).getBoolean("enabled", false)) {
					AppHelpers.setAlertsEnabled(wallpaperService, false);
					alertsController.refreshSwitch();
				} else if (!AppHelpers.hasObserverLocation(wallpaperService)) {
					// A dialog already held by the controller suppresses a second one, so repeated
					// taps do not stack dialogs.
					if (alertsController.dialog == null) {
						String title = wallpaperService.getString(R.string.onboarding_notifications_settings);
						String msg = wallpaperService.getString(R.string.onboarding_observer_needed);
						String positive = wallpaperService.getString(R.string.onboarding_location_action);
						DelayedAction action1 = new DelayedAction(alertsController, 0);
						String negative = wallpaperService.getString(R.string.onboarding_skip);
						DelayedAction action2 = new DelayedAction(alertsController, 1);
						DelayedAction action3 = new DelayedAction(alertsController, 2);
						alertsController.dialog = CommonHelpers.showConfirmDialog(wallpaperService, title, msg, positive, action1, negative, action2, action3);
					}
				} else {
					alertsController.requestNotificationPermission();
				}
			}
			break;
			case 15: {
				((CancelAction) target).run();
			}
			break;
			case 16: {
				((CancelAction) target).run();
			}
			break;
			// performClick on a Switch toggles it and runs its listener, so a tap here acts as a
			// tap on the switch.
			case 17: {
				((Switch) target).performClick();
			}
			break;
			default: {
				IntegrationInspectorActivity.j((IntegrationInspectorActivity) target, v);
			}
		}
	}
}
