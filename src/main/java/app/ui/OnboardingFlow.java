/*
 * Drives a first-run onboarding sequence over the host activity through a BillingState whose state
 * field moves from 0 (location card) to 1 (notifications card), 2 (decides whether step 3 is
 * needed), 3 (a deferred step posted to the content view) and 4 (finished). showCard renders or
 * advances the current step, while location and notification results return through onLocation and
 * onNotificationResult, which move the state forward and call showCard again. In-flight work is
 * tracked by locationPending, requestId and a persisted notification flag; close cancels all of it
 * and removes any cards, and finish runs the completion task once.
 */
package app.ui;

import ada.Addons.MyBillingManager;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.RootActivity;
import app.ads.AppOpenManager;
import app.ads.ActivityAction;
import app.ads.RootActivityTask;
import app.dispatch.LocationRequestCallback;
import app.dispatch.TaskRunnable;
import app.earthmoon.GlobeController;
import app.earthmoon.TouchInput;
import app.util.AppHelpers;

import state.BillingState;

import app.settings.Callback2;

import com.deluxeware.earthmoon.wp.R;

import app.location.LocationProvider;

import app.permission.PermissionGate;

import java.util.ArrayList;

public final class OnboardingFlow implements AutoCloseable {
    private static final String KEY_NOTIFICATION_ACTION = "notification_action";
    private static final String KEY_LOCATION_ACTION = "location_action";
    private static final String KEY_ALERTS_LOCATION = "alerts_location";

    public final RootActivity activity;
    public final SharedPreferences prefs;
    public final String prefsName;
    /**
     * When true, state 2 goes straight to 4 and step 3 is skipped.
     */
    public final boolean consentAttempted;
    public final RootActivityTask onComplete;
    public final BillingState stateMachine;
    /**
     * The card on screen; previousCard is the one it replaced, kept attached beneath it until the
     * next change or dismissal.
     */
    public OnboardingView currentCard;
    public OnboardingView previousCard;
    public Dialog dialog;
    public OneShotLocationListener locationListener;
    public boolean completed;
    /**
     * True from the start of a location request until onLocation, close or goBack clears it; it
     * blocks new location and notification requests.
     */
    public boolean locationPending;
    public boolean closed;
    public boolean active;
    public Runnable pendingAction;
    /**
     * Incremented for each location request and by close and goBack, so the id captured for an
     * earlier request stops matching.
     */
    public long requestId;
    /**
     * State the current card was built for; -1 forces a new card on the first show.
     */
    public int lastState = -1;

    public OnboardingFlow(RootActivity activity,
                          boolean showLocation,
                          boolean consentAttempted,
                          RootActivityTask onComplete) {
        this.activity = activity;
        this.consentAttempted = consentAttempted;
        this.onComplete = onComplete;
        prefsName = null;
        // Onboarding flags persist in their own private preferences file, so an interrupted
        // permission or location request is still visible on the next check.
        prefs = activity
                .getSharedPreferences("earthmoon.first_run.v1", Context.MODE_PRIVATE);
        stateMachine = new BillingState(
                new LocationActionTask(this, 10),
                showLocation,
                consentAttempted);
    }

    /**
     * Without location permission a null location is reported at once, which advances onboarding
     * like a failed fix. Otherwise the request is marked pending, the primary button is busied and
     * a one-shot listener is registered; a RuntimeException from registration also falls back to
     * onLocation(null).
     */
    public void requestLocation() {
        if (closed
                || locationPending
                || !activity.canShowOnboardingPrompt()) {
            return;
        }
        if (!PermissionGate.hasLocationPermission(activity)) {
            onLocation(null);
            return;
        }
        locationPending = true;
        // The pre-incremented id is captured in the callback for comparison with requestId when it
        // returns.
        final long current = ++requestId;
        if (currentCard != null) {
            currentCard.setPrimaryBusy(true);
        }
        try {
            locationListener = LocationProvider.requestUpdate(activity, new LocationRequestCallback(this, current, 1));
        } catch (RuntimeException e) {
            locationPending = false;
            onLocation(null);
        }
    }

    /**
     * Ready only in state 3 once the flow is active and not closed; showCard posts the step 3 task
     * in that state.
     */
    public boolean isReadyToShow() {
        return !closed
                && active
                && stateMachine.state == 3
                && activity.canShowOnboardingPrompt();
    }

    /** True while an onboarding card is on screen. */
    public boolean isPromptVisible() {
        return !closed && currentCard != null && currentCard.getParent() != null;
    }

    @Override
    public void close() {
        // closed is set first, so result callbacks arriving during teardown return early.
        closed = true;
        if (currentCard != null) {
            currentCard.reset();
        }
        if (previousCard != null) {
            previousCard.reset();
            ViewGroup parent = (ViewGroup) previousCard.getParent();
            if (parent != null) {
                parent.removeView(previousCard);
            }
            previousCard = null;
        }
        // Bumping requestId makes the id held by any in-flight location callback stale.
        requestId++;
        if (locationListener != null) {
            // Unless the listener already finished, it is marked done and its timeout and updates
            // are removed; errors from removeUpdates are ignored.
            if (!locationListener.done) {
                locationListener.done = true;
                locationListener.handler.removeCallbacks(locationListener.timeoutTask);
                LocationManager manager = locationListener.locationManager;
                if (manager != null) {
                    try {
                        manager.removeUpdates(locationListener);
                    } catch (RuntimeException ignored) {
                    }
                }
            }
            locationListener = null;
        }
        locationPending = false;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        pendingAction = null;
        dismissCards();
        if (prefsName != null && activity.isFinishing()) {
            activity.deleteSharedPreferences(prefsName);
        }
    }

    /**
     * Runs action once notifications are resolved. It returns without storing the action while a
     * permission request or location fix is in flight, and without a saved observer location it
     * shows a confirmation dialog once instead of asking for permission.
     */
    public void ensureNotifications(Runnable action) {
        if (closed
                || prefs.getBoolean(KEY_NOTIFICATION_ACTION, false)
                || locationPending) {
            return;
        }
        // Stored before either branch so that onNotificationResult runs it instead of advancing
        // the state.
        pendingAction = action;
        if (!AppHelpers.hasObserverLocation(activity)) {
            if (dialog == null) {
                dialog = CommonHelpers.showConfirmDialog(activity,
                        activity.getString(R.string.onboarding_notifications_settings),
                        activity.getString(R.string.onboarding_observer_needed),
                        activity.getString(R.string.onboarding_location_action),
                        new LocationActionTask(this, 9),
                        activity.getString(R.string.onboarding_skip),
                        new LocationActionTask(this, 0),
                        new LocationActionTask(this, 1));
            }
            return;
        }
        requestPostNotifications();
    }

    public void finish() {
        // Only acts in state 4; cards are dismissed on every call, but the completion task runs
        // only once because completed latches.
        if (stateMachine.state != 4) {
            return;
        }
        dismissCards();
        if (completed) {
            return;
        }
        completed = true;
        AppOpenManager.runOnMain(
                new ActivityAction(activity, 7));
        onComplete.run();
        if (prefsName != null) {
            activity.deleteSharedPreferences(prefsName);
        }
    }

    /**
     * Clears the in-flight flag, stores the grant in alert settings and shows a toast when a
     * prompt may be shown. A pending action takes priority: only without one does state 1 move to
     * 2 and showCard continue, and the primary button is released either way.
     */
    public void onNotificationResult(boolean granted) {
        if (closed) {
            return;
        }
        prefs.edit()
                .putBoolean(KEY_NOTIFICATION_ACTION, false)
                .apply();
        AppHelpers.setAlertsEnabled(activity, granted);
        // The toast reports the stored enabled setting after the update, not the raw grant.
        boolean enabled = AppHelpers.getPrefs(activity).getBoolean("enabled", false);
        activity.updatePassRemindersSwitch();
        if (activity.canShowOnboardingPrompt()) {
            Toast.makeText(
                    activity,
                    enabled
                            ? R.string.onboarding_notifications_enabled
                            : R.string.onboarding_notifications_unavailable,
                    Toast.LENGTH_LONG).show();
        }
        Runnable action = pendingAction;
        pendingAction = null;
        if (action != null) {
            action.run();
        } else if (stateMachine.state == 1) {
            stateMachine.state = 2;
            stateMachine.onStateChanged();
            showCard();
        }
        if (currentCard != null) {
            currentCard.setPrimaryBusy(false);
        }
    }

    /**
     * A null location means no permission or no fix; the flow still advances.
     */
    public void onLocation(Location location) {
        if (closed) {
            return;
        }
        // The alerts flag is read before both flags are cleared, because it decides below whether
        // this fix served an alerts request.
        boolean alerts = prefs.getBoolean(KEY_ALERTS_LOCATION, false);
        prefs.edit()
                .putBoolean(KEY_LOCATION_ACTION, false)
                .putBoolean(KEY_ALERTS_LOCATION, false)
                .apply();
        locationPending = false;
        if (location != null) {
            Callback2.updateLocation(activity, location);
            AppHelpers.saveObserverLocation(activity, location.getLatitude(),
                    location.getLongitude());
            // The camera only moves to the fix for a plain onboarding request while the globe's
            // active index is 0, with latitude as x and longitude as y.
            if (!alerts
                    && GlobeController.getActiveIndex() == 0) {
                PointF target = new PointF(
                        (float) location.getLatitude(),
                        (float) location.getLongitude());
                synchronized (GlobeController.class) {
                    GlobeController.originX.setGoal(target.x);
                    GlobeController.originY.setGoal(target.y);
                    // activeIndex is checked again inside the lock, since getActiveIndex was read
                    // before the lock was taken.
                    if (GlobeController.activeIndex == 0) {
                        TouchInput.steerTo(target.x, target.y);
                    }
                    MapOverlay.moveCameraTo(target);
                }
            }
        }
        // For an alerts request the flow goes on to notification permission when a fix exists, or
        // reports a denial without one, and no card is advanced.
        if (alerts) {
            if (location != null) {
                requestPostNotifications();
            } else {
                onNotificationResult(false);
            }
            return;
        }
        // Otherwise state 0 moves to 1 so the notifications card follows; in other states showCard
        // just refreshes the current step.
        if (stateMachine.state == 0) {
            stateMachine.state = 1;
            stateMachine.onStateChanged();
        }
        showCard();
    }

    public void advanceToFinish() {
        // Only state 3 moves to 4, then finish runs the completion.
        if (stateMachine.state == 3) {
            stateMachine.state = 4;
            stateMachine.onStateChanged();
            finish();
        }
    }

    /**
     * Resets and removes both cards and clears the references, then makes the main root accessible
     * again, undoing the hiding done in showCard.
     */
    public void dismissCards() {
        if (currentCard != null) {
            currentCard.reset();
        }
        if (previousCard != null) {
            previousCard.reset();
            ViewGroup parent = (ViewGroup) previousCard.getParent();
            if (parent != null) {
                parent.removeView(previousCard);
            }
            previousCard = null;
        }
        if (currentCard != null) {
            ViewGroup parent = (ViewGroup) currentCard.getParent();
            if (parent != null) {
                parent.removeView(currentCard);
            }
            currentCard = null;
        }
        View root = activity.findViewById(R.id.main_root);
        if (root != null) {
            root.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }
    }

    public void showCard() {
        // States 0 and 1 show a card, state 2 is resolved at once, state 3 posts a deferred task
        // and state 4 finishes.
        if (closed || !active || !activity.canShowOnboardingPrompt()) {
            return;
        }
        int current = stateMachine.state;
        if (current == 4) {
            finish();
            return;
        }
        // State 2 moves to 3 or 4 immediately; e.g. with consent not attempted and no ad-free
        // purchase it becomes 3 and posts the step 3 task, otherwise finish runs.
        if (current == 2) {
            boolean premium = MyBillingManager.hasNoAds(activity);
            if (stateMachine.state == 2) {
                // Step 3 is skipped when consent was attempted or ads are removed.
                stateMachine.state = !consentAttempted && !premium ? 3 : 4;
                stateMachine.onStateChanged();
                if (stateMachine.state == 3) {
                    if (currentCard != null) {
                        currentCard.setPrimaryBusy(true);
                    }
                    activity.findViewById(android.R.id.content)
                            .post(new LocationActionTask(this, 7));
                    return;
                }
            }
            finish();
            return;
        }
        // In state 3 the primary button is busied and the task is posted to the content view's
        // queue rather than run inline.
        if (current == 3) {
            if (currentCard != null) {
                currentCard.setPrimaryBusy(true);
            }
            activity.findViewById(android.R.id.content)
                    .post(new LocationActionTask(this, 7));
            return;
        }
        // A new card is built only when none exists or the state changed since the last build;
        // otherwise only the busy state at the end is refreshed.
        if (currentCard == null
                || lastState != current) {
            if (currentCard != null) {
                currentCard.reset();
            }
            // Any older previousCard is removed first, so at most two cards are attached at once.
            if (previousCard != null) {
                previousCard.reset();
                ViewGroup parent = (ViewGroup) previousCard.getParent();
                if (parent != null) {
                    parent.removeView(previousCard);
                }
                previousCard = null;
            }
            OnboardingView replaced = currentCard;
            lastState = current;
            boolean notificationsCard = current == 1;
            currentCard = new OnboardingView(
                    activity,
                    notificationsCard,
                    notificationsCard
                            ? new LocationActionTask(this, 2)
                            : new LocationActionTask(this, 3),
                    new LocationActionTask(this, 4));
            // The first card appears at full opacity and its background fades in; a replacement
            // starts transparent over a fully opaque background, so the whole card fades in over
            // the old one.
            boolean first = replaced == null;
            currentCard.reset();
            currentCard.animating = true;
            currentCard.setAlpha(first ? 1.0f : 0.0f);
            currentCard.backgroundImage.setAlpha(first ? 0.0f : 1.0f);
            // Each animated item starts invisible and 12 dp lower, matching the start values of
            // the animators below.
            for (int index = 0; index < currentCard.animatedViews.size(); index++) {
                View item = (View) currentCard.animatedViews.get(index);
                item.setAlpha(0.0f);
                item.setTranslationY(currentCard.dp(12.0f));
            }
            ((ViewGroup) activity.findViewById(android.R.id.content))
                    .addView(currentCard, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            // The replaced card stays attached under the new one but hidden from accessibility
            // until it is removed.
            previousCard = replaced;
            if (previousCard != null) {
                previousCard.setImportantForAccessibility(
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            currentCard.requestApplyInsets();
            currentCard.bringToFront();
            // The main root is hidden from accessibility so only the card is announced;
            // dismissCards restores it.
            View root = activity.findViewById(R.id.main_root);
            if (root != null) {
                root.setImportantForAccessibility(
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            // Entrance animation: fade the card in, then stagger its items upward.
            OnboardingView shown = currentCard;
            shown.listener = new TaskRunnable(this, 18, shown);
            ArrayList<Animator> animators = new ArrayList<>();
            Property<View, Float> alpha = View.ALPHA;
            ObjectAnimator cardFade = ObjectAnimator.ofFloat(shown, alpha, shown.getAlpha(), 1.0f);
            cardFade.setDuration(340L);
            cardFade.addListener(new AnimatorEndListener(shown, 0));
            animators.add(cardFade);
            View panel = shown.backgroundImage;
            ObjectAnimator panelFade = ObjectAnimator.ofFloat(panel, alpha, panel.getAlpha(), 1.0f);
            panelFade.setDuration(340L);
            animators.add(panelFade);
            for (int index = 0; index < shown.animatedViews.size(); index++) {
                View item = (View) shown.animatedViews.get(index);
                long delay;
                // Stagger delays: item 0 at 0 ms, item 1 at 30 ms, items 2 and 3 at 60 ms, the
                // rest at 80 ms, each running 270 ms after the 340 ms card fade starts.
                if (index == 0) {
                    delay = 0L;
                } else if (index == 1) {
                    delay = 30L;
                } else if (index < 4) {
                    delay = 60L;
                } else {
                    delay = 80L;
                }
                ObjectAnimator itemFade = ObjectAnimator.ofFloat(item, alpha, 0.0f, 1.0f);
                itemFade.setDuration(270L);
                itemFade.setStartDelay(delay);
                animators.add(itemFade);
                ObjectAnimator itemSlide = ObjectAnimator.ofFloat(item, View.TRANSLATION_Y,
                        shown.dp(12.0f), 0.0f);
                itemSlide.setDuration(270L);
                itemSlide.setStartDelay(delay);
                animators.add(itemSlide);
            }
            // All fades and slides run together in the card's pressAnimator with one shared
            // interpolator.
            shown.pressAnimator = new AnimatorSet();
            shown.pressAnimator.playTogether(animators);
            shown.pressAnimator.setInterpolator(OnboardingView.PRESS_INTERPOLATOR);
            shown.pressAnimator.start();
        }
        // The primary button is disabled while a location fix or a notification request is in
        // flight. This also applies when the card is reused.
        currentCard.setPrimaryBusy(locationPending
                || prefs.getBoolean(KEY_NOTIFICATION_ACTION, false));
    }

    public void requestPostNotifications() {
        if (closed) {
            return;
        }
        // Below API 33, or when already granted, no system dialog is needed and the result comes
        // straight from whether notifications can be posted.
        if (Build.VERSION.SDK_INT < 33
                || activity.checkSelfPermission(
                Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) {
            onNotificationResult(AppHelpers.canPostNotifications(activity));
            return;
        }
        // The in-flight flag is persisted and PermissionGate.requesting set before asking; if the
        // request throws, both are undone through a denied result.
        prefs.edit()
                .putBoolean(KEY_NOTIFICATION_ACTION, true)
                .apply();
        PermissionGate.requesting = true;
        if (currentCard != null) {
            currentCard.setPrimaryBusy(true);
        }
        try {
            activity.requestPermissions(
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    61535);
        } catch (RuntimeException e) {
            PermissionGate.requesting = false;
            onNotificationResult(false);
            return;
        }
    }

    public void goBack() {
        if (closed) {
            return;
        }
        // Abandons the current step: state 0 cancels location and moves to 1, state 3 finishes
        // after the billing call, state 1 moves to 2; states 2 and 4 are ignored.
        int current = stateMachine.state;
        if (current == 0) {
            // Cancels any in-flight location request the same way close does, so a late fix no
            // longer matches requestId.
            requestId++;
            if (locationListener != null) {
                if (!locationListener.done) {
                    locationListener.done = true;
                    locationListener.handler.removeCallbacks(locationListener.timeoutTask);
                    LocationManager manager = locationListener.locationManager;
                    if (manager != null) {
                        try {
                            manager.removeUpdates(locationListener);
                        } catch (RuntimeException ignored) {
                        }
                    }
                }
                locationListener = null;
            }
            locationPending = false;
            prefs.edit()
                    .putBoolean(KEY_LOCATION_ACTION, false)
                    .putBoolean(KEY_ALERTS_LOCATION, false)
                    .apply();
            if (stateMachine.state == 0) {
                stateMachine.state = 1;
                stateMachine.onStateChanged();
            }
            showCard();
        } else if (current == 3) {
            MyBillingManager.runOnMainThread(activity);
            advanceToFinish();
        } else if (current == 1) {
            // Clears the notification flag without requesting permission; showCard then resolves
            // state 2 at once.
            prefs.edit()
                    .putBoolean(KEY_NOTIFICATION_ACTION, false)
                    .apply();
            if (stateMachine.state == 1) {
                stateMachine.state = 2;
                stateMachine.onStateChanged();
            }
            showCard();
        }
    }
}
