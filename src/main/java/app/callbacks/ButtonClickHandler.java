package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Switch;

import app.RootActivity;

import app.ads.AppOpenManager;
import app.ads.ConsentFlow;
import app.ads.DisplayState;
import app.ads.LifecycleTask;
import app.ads.ResultDispatcher;

import app.ui.AutoDismissDialog;
import app.ui.CircleTouchButton;
import app.ui.CommonHelpers;
import app.ui.DelayedAction;
import app.ui.LayerPanel;
import app.ui.MissionPanel;
import ui.PassAlertsController;
import app.ui.PromoController;

import app.util.AppHelpers;

import com.deluxeware.earthmoon.wp.R;
import com.google.android.gms.internal.consent_sdk.a3_2;
import com.google.android.gms.internal.consent_sdk.d2_2;
import com.google.android.gms.internal.consent_sdk.g0_2;
import com.google.android.gms.internal.consent_sdk.i7_2;
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

import requests.RequestOptions;

import events.Callback2;

import tasks.BackgroundTask;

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
		// Kinds 0, 15 and 16 all run the same cancel action.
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
				a3_2 consentInfo = ConsentFlow.consentForm;
				// consentForm is a static field and is read again after the activity lookup; both
				// reads must return the same status.
				if (consentInfo != null && consentInfo.c() == 3) {
					RootActivity activity = RootActivity.current();
					if (activity != null) {
						a3_2 currentConsent = ConsentFlow.consentForm;
						if (currentConsent != null && currentConsent.c() == 3) {
							ConsentFlow.activityRef = new WeakReference<>(activity);
							// The id is incremented before the flow starts, and the
							// ResultDispatcher carries it, so results can be matched to this
							// request.
							final int reqId = ++ConsentFlow.requestId;
							ConsentFlow.flowActive = true;
							ConsentFlow.consentRequested = true;
							DisplayState.handler.post(new LifecycleTask(activity, 0));
							AppOpenManager.onActivityResumed(activity);
							ResultDispatcher dispatcher = new ResultDispatcher(reqId, 0);
							com.google.android.gms.internal.consent_sdk.q_2 sdkConsentForm = (com.google.android.gms.internal.consent_sdk.q_2) ((i7_2) com.google.android.gms.internal.consent_sdk.d.u(activity).e_3).zzb();
							sdkConsentForm.getClass();
							g0_2.a();
							a3_2 loadedInfo = (a3_2) ((i7_2) com.google.android.gms.internal.consent_sdk.d.u(activity).h).zzb();
							// Every branch that doesn't start a retry posts the dispatcher with a
							// different code on g0_2.a.
							if (loadedInfo == null) {
								g0_2.a.post(new com.google.android.gms.internal.consent_sdk.o_2(dispatcher, 0));
							} else if (loadedInfo.c.c.get() != null || loadedInfo.c() == 2) {
								if (loadedInfo.c() != 2) {
									com.google.android.gms.internal.consent_sdk.m_2 listener = (com.google.android.gms.internal.consent_sdk.m_2) sdkConsentForm.d.get();
									if (listener == null) {
										g0_2.a.post(new com.google.android.gms.internal.consent_sdk.o_2(dispatcher, 3));
									} else {
										listener.a(activity, dispatcher);
										sdkConsentForm.b.execute(new com.google.android.gms.internal.consent_sdk.j_2(sdkConsentForm, 1));
									}
								} else {
									g0_2.a.post(new com.google.android.gms.internal.consent_sdk.o_2(dispatcher, 2));
								}
							} else {
								g0_2.a.post(new com.google.android.gms.internal.consent_sdk.o_2(dispatcher, 1));
								if (loadedInfo.d()) {
									boolean retryRunning;
									// Flag h is read and set under lock e, but the check and the
									// set are separate locked blocks.
									synchronized (loadedInfo.e) {
										retryRunning = loadedInfo.h;
									}
									if (!retryRunning) {
										synchronized (loadedInfo.e) {
											loadedInfo.h = true;
										}
										com.google.android.gms.internal.consent_sdk.d sdk = loadedInfo.b;
										RequestOptions httpClient = loadedInfo.i;
										d2_2 successListener = new d2_2(loadedInfo);
										d2_2 failureListener = new d2_2(loadedInfo);
										sdk.getClass();
										BackgroundTask task = new BackgroundTask(sdk, activity, httpClient, successListener, failureListener, 1, false);
										((Executor) sdk.c_2).execute(task);
										// Returns early after starting the retry task, so the
										// privacy button is updated here as well.
										AppHelpers.updatePrivacyButton((android.view.View) sourceButton);
										return;
									}
								}
								boolean updateCalled = loadedInfo.d();
								boolean retryPending;
								synchronized (loadedInfo.e) {
									retryPending = loadedInfo.h;
								}
								// The log reports d() as consentInfoUpdateHasBeenCalled and h as
								// retryRequestIsInProgress.
								Log.w("UserMessagingPlatform", "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + updateCalled + ", retryRequestIsInProgress=" + retryPending);
							}
						}
					}
				}
				// The privacy button is refreshed on every path that doesn't return earlier.
				AppHelpers.updatePrivacyButton((android.view.View) sourceButton);
			}
			break;
			case 10: {
				((LayerPanel) target).open();
			}
			break;
			case 11: {
				java.util.function.Consumer headerCallback = ((PromoController) target).callback;
				if (headerCallback != null) {
					headerCallback.accept("cta");
				}
			}
			break;
			case 12: {
				CircleTouchButton btn = (CircleTouchButton) target;
				// Presses count only when the button is armed and its alpha is above 0.01.
				if (btn.armed && btn.getAlpha() > 0.01f) {
					MissionPanel panel = btn.host;
					int[] indices = btn.savedPressLocation;
					// The array is cloned so showMission never alters the saved or default arrays.
					int[] dest = (int[]) (indices != null ? indices : btn.defaultState).clone();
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
				// Refreshed before prefs are read and again after disabling, so the switch matches
				// the stored state.
				alertsController.refreshSwitch();
				MyWallpaper_Settings wallpaperService = alertsController.activity;
				// A tap turns alerts off if they are on. Otherwise an observer location is
				// required first, and the dialog is created only while none exists.
				if (AppHelpers.getPrefs(wallpaperService).getBoolean("enabled", false)) {
					AppHelpers.setAlertsEnabled(wallpaperService, false);
					alertsController.refreshSwitch();
				} else if (!AppHelpers.hasObserverLocation(wallpaperService)) {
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
					// Location is known, so notification permission is requested next.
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
