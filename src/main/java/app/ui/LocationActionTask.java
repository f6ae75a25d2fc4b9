/*
 * Bundles the steps of an OnboardingFlow's notification and location prompts as Runnables chosen
 * by kind, so they can be handed to dialogs, permission requests and handlers. Kind 3 and the
 * default path save the user's choice in preferences, then either request a location at once or
 * ask for the permission, with kinds 5 and 6 as the granted and denied continuations. Other kinds
 * dismiss a prompt, go back, advance the flow's state machine or post a billing task.
 */
package app.ui;

import ada.Addons.MyBillingManager;
import app.RootActivity;
import app.ads.BillingTask;
import state.BillingState;
import app.permission.PermissionGate;

public final class LocationActionTask implements Runnable {
    public final int kind;
    public final OnboardingFlow location;

    public LocationActionTask(OnboardingFlow location, int kind) {
        this.kind = kind;
        this.location = location;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                OnboardingFlow location2 = location;
                // Kinds 0 and 1 both drop the stored dialog reference before reporting that
                // notifications were declined.
                location2.dialog = null;location2.onNotificationResult(false);
                break;
            case 1:
                location2 = location;
                location2.dialog = null;location2.onNotificationResult(false);
                break;
            case 2:
                location2 = location;
                // Kind 8 is passed as the continuation, so the state advance and card display
                // follow the notification step.
                location2.ensureNotifications(new LocationActionTask(location2, 8));
                break;
            case 3:
                location2 = location;
                // Skipped when the flow is closed or a location request is already pending; it
                // stores alerts_location as false, while the default case stores true.
                if (!location2.closed && !location2.locationPending) {location2.prefs.edit().putBoolean("location_action", true).putBoolean("alerts_location", false).apply();OnboardingView card = location2.currentCard;
                if (card != null) {
                    // Marks the primary button busy while the location lookup runs.
                    card.setPrimaryBusy(true);}RootActivity activity = location2.activity;
                if (PermissionGate.hasLocationPermission(activity)) {
                    location2.requestLocation();} else {
                    // If granted, kind 5 requests the location; if denied, kind 6 reports a null
                    // location.
                    PermissionGate.requestLocationPermission(activity, new LocationActionTask(location2, 5), new LocationActionTask(location2, 6));}}
                break;
            case 4:
                location2 = location;
                location2.goBack();
                break;
            case 5:
                location2 = location;
                location2.requestLocation();
                break;
            case 6:
                location2 = location;
                location2.onLocation(null);
                break;
            case 7:
                location2 = location;
                // Acts only on an open flow in state 3: a user who owns the no-ads purchase goes
                // straight to finish; otherwise a billing task is posted on the main handler when
                // the flow is ready and is_action is false.
                if (!location2.closed && location2.stateMachine.state == 3) {
                    if (MyBillingManager.hasNoAds(location2.activity)) {
                        location2.advanceToFinish();} else {
                        if (location2.isReadyToShow() && !MyBillingManager.is_action) {
                            RootActivity activity = location2.activity;
                            MyBillingManager.mainHandler.post(new BillingTask(activity, 2));
                        }
                    }
                }
                break;
            case 8:
                location2 = location;BillingState machine = location2.stateMachine;
                // Moves state 1 to 2 and notifies listeners; the card is shown whatever the state.
                if (machine.state == 1) {
                    machine.state = 2;machine.onStateChanged();}location2.showCard();
                break;
            case 10:
                // The step machine changed state: the activity re-evaluates its back callback,
                // touch input and panels.
                location.activity.updateUiState();
                break;
            default:
                // Default case: clears the dialog, stores both flags as true, then takes the same
                // permission branch as kind 3, but without the closed and pending checks or the
                // busy button.
                location2 = location;location2.dialog = null;location2.prefs.edit().putBoolean("location_action", true).putBoolean("alerts_location", true).apply();
                RootActivity activity = location2.activity;
                if (PermissionGate.hasLocationPermission(activity)) {
                    location2.requestLocation();} else {
                    PermissionGate.requestLocationPermission(activity, new LocationActionTask(location2, 5), new LocationActionTask(location2, 6));}
                break;
        }
    }
}
