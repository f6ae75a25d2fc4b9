/*
 * Robolectric tests that walk the first-run onboarding cards as a user would. A launch with no
 * saved run count shows a location card, then a notifications card, then a purchase offer that
 * starts the paywall activity. Each primary button asks for a permission, and the test answers by
 * calling onRequestPermissionsResult with the same request code. tearDown clears the static
 * permission and billing flags so the next test starts with nothing in flight.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import ada.Addons.EarthMoonPaywallActivity;
import ada.Addons.MyBillingManager;
import app.MainScreen;
import app.RootActivity;
import app.permission.PermissionGate;
import app.util.AppHelpers;
import com.deluxeware.earthmoon.wp.R;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** First-run onboarding cards (location, notifications, purchase offer) tapped as a user does. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private ActivityController<RootActivity> root;

    @After
    public void tearDown() {
        MainScreen.close(root);
        PermissionGate.requesting = false;
        MyBillingManager.is_action = false;
    }


    /**
     * No run count is written here, so the launch is a first run and the flow must be showing a
     * card.
     */
    private OnboardingFlow firstRun() throws InterruptedException {
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        root = Robolectric.buildActivity(RootActivity.class).setup().windowFocusChanged(true);
        MainScreen.idle(12);
        OnboardingFlow flow = root.get().onboardingFlow;
        assertTrue("a first run shows the cards", flow.isPromptVisible());
        return flow;
    }

    @Test
    public void userAllowsLocationAndNotificationsThenGetsTheOffer() throws Exception {
        OnboardingFlow flow = firstRun();
        RootActivity activity = root.get();
        OnboardingView card = flow.currentCard;
        // The first card is recognised as the location card by its primary button label.
        assertEquals(app.getString(R.string.onboarding_location_action), card.primaryButton.getText().toString());

        card.primaryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The location card requests under code 61534 and the notifications card under 61535; the
        // answers below reuse those codes.
        assertEquals(61534, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(LOCATION);
        activity.onRequestPermissionsResult(61534, LOCATION, new int[] {0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        // Granting is not enough: a position must arrive before the observer location is saved,
        // after which latitude 51.5 is stored in the settings preferences.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.12);
        fix.setElapsedRealtimeNanos(1);
        shadowOf(lm).simulateLocation(fix);
        MainScreen.idle(12);

        assertTrue("saved observer", AppHelpers.hasObserverLocation(activity));
        assertEquals(51.5f, app.getSharedPreferences("earthmoon.settingsv1", 0).getFloat("key_latitude", 0f), 1e-4f);
        // With the location saved the flow moves on to the notifications card.
        card = flow.currentCard;
        assertEquals(app.getString(R.string.onboarding_notifications_action), card.primaryButton.getText().toString());

        card.primaryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(61535, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(61535, new String[] {Manifest.permission.POST_NOTIFICATIONS}, new int[] {0});
        MainScreen.idle(12);
        // Granting notifications turns pass alerts on in the app's own preferences.
        assertTrue("pass alerts on", AppHelpers.getPrefs(activity).getBoolean("enabled", false));

        // the purchase offer: the paywall screen comes up; closing it ends onboarding
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertNotNull(paywall);
        assertEquals(EarthMoonPaywallActivity.class.getName(), paywall.getComponent().getClassName());
        Robolectric.buildActivity(EarthMoonPaywallActivity.class, paywall).setup().pause().stop().destroy();
        MainScreen.idle(12);
        assertFalse(activity.isOnboardingActive());
        assertFalse(flow.isPromptVisible());
        assertEquals(4, activity.locationFirstUsePhase);
    }

    @Test
    public void skippingEveryCardEndsOnboardingWithoutAsking() throws Exception {
        OnboardingFlow flow = firstRun();
        RootActivity activity = root.get();
        // Skip buttons are found by tag; skipping location moves to notifications, and skipping
        // that reaches state 3 with no permission asked and no location saved.
        flow.currentCard.findViewWithTag("onboarding-skip").performClick();
        MainScreen.idle(12);
        assertEquals(app.getString(R.string.onboarding_notifications_action), flow.currentCard.primaryButton.getText().toString());
        flow.currentCard.findViewWithTag("onboarding-skip").performClick();
        MainScreen.idle(12);
        assertNull("no permission asked", shadowOf(activity).getLastRequestedPermission());
        assertFalse(AppHelpers.hasObserverLocation(activity));
        assertEquals(3, flow.stateMachine.state);
        // back out of the offer
        flow.goBack();
        MainScreen.idle(12);
        assertFalse(activity.isOnboardingActive());
        assertFalse(flow.isPromptVisible());
    }

    @Test
    public void deniedLocationMovesOnToNotifications() throws Exception {
        OnboardingFlow flow = firstRun();
        RootActivity activity = root.get();
        flow.currentCard.primaryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A denial (-1 for both) still moves the state machine to 1, the notifications card, and
        // leaves no observer location.
        activity.onRequestPermissionsResult(61534, LOCATION, new int[] {-1, -1});
        MainScreen.idle(12);
        assertEquals(1, flow.stateMachine.state);
        assertEquals(app.getString(R.string.onboarding_notifications_action), flow.currentCard.primaryButton.getText().toString());
        assertFalse(AppHelpers.hasObserverLocation(activity));
    }
}
