/*
 * Robolectric tests of the remove-ads flow. Each test starts RootActivity as a returning user,
 * taps remove ads or restore, runs the main looper, and checks the spinner, the started paywall
 * screen, toasts and MyBillingManager.hasNoAds. Entitlements are injected through
 * Purchases.entitlementsForTests and take effect on the next pause and resume. Billing singletons
 * and flags are static, so setUp and tearDown reset them around each test.
 */
package ada.Addons;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.MainScreen;
import app.RootActivity;
import app.clouds.RightsManager;
import com.deluxeware.earthmoon.wp.R;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.EntitlementVerificationMode;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;
import com.revenuecat.purchases.VerificationResult;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Remove-ads button, paywall screen, restore and the entitlement refresh on resume. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tearDown can close whatever activity the test launched.
     */
    private ActivityController<RootActivity> root;

    @Before
    public void setUp() {
        // Process-wide billing singletons outlive a Robolectric test's application (and its reset
        // clock); a real process starts without them.
        RightsManager.instance = null;
        MyBillingManager.sInstance = null;
    }

    @After
    public void tearDown() {
        MainScreen.close(root);
        Purchases.entitlementsForTests.clear();
        // A static flag that would otherwise leak into the next test.
        MyBillingManager.is_action = false;
    }


    private ActivityController<RootActivity> launchReturning() throws InterruptedException {
        // One counted run marks a returning user; commit writes it before the activity reads it.
        app.getSharedPreferences("earthmoon.settingsv1", Context.MODE_PRIVATE).edit().putInt("key_count_runs", 1).commit();
        root = Robolectric.buildActivity(RootActivity.class).setup().windowFocusChanged(true);
        // Twelve steps give 3 s of looper time (12 × 250 ms) and 50 ms of real time each.
        MainScreen.idle(12);
        return root;
    }

    @Test
    public void removeAdsOpensPaywallAndPurchaseAttemptEndsUnpaid() throws Exception {
        RootActivity activity = launchReturning().get();
        assertEquals(View.VISIBLE, activity.removeAdsButton.getVisibility());
        activity.removeAdsButton.performClick();
        // queued behind the click's billing task, ahead of the answers that task waits for
        boolean[] spinning = new boolean[1];
        new android.os.Handler(Looper.getMainLooper()).post(() -> spinning[0] = activity.removeAdsButtonState.loading);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("spinner while the offer loads", spinning[0]);

        // Robolectric only records the started intent, so the test builds the paywall itself
        // below.
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the paywall screen is started", paywall);
        assertEquals(EarthMoonPaywallActivity.class.getName(), paywall.getComponent().getClassName());
        assertFalse("spinner stops once the paywall is up", activity.removeAdsButtonState.loading);

        ActivityController<EarthMoonPaywallActivity> screen = Robolectric.buildActivity(EarthMoonPaywallActivity.class, paywall).setup();
        assertTrue(screen.get().paywallLaunched);
        // Runs the paywall's queued work; without a usable offer it shows the unavailable toast
        // and finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.billing_paywall_unavailable), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // With the paywall gone and no entitlement, ads stay on and the action flag is cleared.
        assertFalse(MyBillingManager.hasNoAds(activity));
        assertFalse(MyBillingManager.is_action);
        assertEquals(View.VISIBLE, activity.removeAdsButton.getVisibility());
    }

    @Test
    public void removeAdsWithoutUsableRevenueCatShowsUnavailable() throws Exception {
        // RevenueCat already set up by other code with another key: the app stays off it.
        Purchases.configure(new PurchasesConfiguration.Builder(app, "other_key").build());
        // The finally block configures Purchases again with the app key and INFORMATIONAL
        // verification, so later tests are not left on other_key.
        try {
            RootActivity activity = launchReturning().get();
            activity.removeAdsButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // With RevenueCat set up under another key, the click shows the unavailable toast and
            // no paywall.
            assertNull("no paywall", shadowOf(activity).getNextStartedActivity());
            assertEquals(app.getString(R.string.billing_paywall_unavailable), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.removeAdsButtonState.loading);
            assertFalse(MyBillingManager.hasNoAds(activity));
        } finally {
            Purchases.configure(new PurchasesConfiguration.Builder(app, "goog_YOUR_REVENUECAT_API_KEY")
                    .entitlementVerificationMode(EntitlementVerificationMode.INFORMATIONAL).build());
        }
    }

    @Test
    public void paywallOpenedWithoutPreparedOfferingClosesAtOnce() {
        // A prepared-paywall id with no offering behind it, so the screen must finish during setup
        // without launching.
        Intent stale = new Intent(app, EarthMoonPaywallActivity.class).putExtra("earthmoon_prepared_paywall", 999L);
        EarthMoonPaywallActivity screen = Robolectric.buildActivity(EarthMoonPaywallActivity.class, stale).setup().get();
        assertTrue(screen.isFinishing());
        assertFalse(screen.paywallLaunched);
    }

    @Test
    public void restoreReportsNothingToRestore() throws Exception {
        RootActivity activity = launchReturning().get();
        activity.findViewById(R.id.textView_restore).performClick();
        MainScreen.idle(12);
        assertEquals(app.getString(R.string.billing_restore_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(MyBillingManager.hasNoAds(activity));
    }

    @Test
    public void entitlementRefreshOnResumeDecidesAdsAndButton() throws Exception {
        ActivityController<RootActivity> c = launchReturning();
        RootActivity activity = c.get();
        // The refresh runs on resume; with no entitlement stored, the ads, the remove-ads button
        // and the house promo all stay.
        c.pause().resume();
        MainScreen.idle(12);
        assertFalse("unpaid: ads stay on", MyBillingManager.hasNoAds(activity));
        assertEquals(View.VISIBLE, activity.removeAdsButton.getVisibility());
        assertEquals("house promo shown", View.VISIBLE, activity.promoBanner.container.getVisibility());

        // An active, verified no_ads entitlement; the next resume must hide the button and the
        // promo.
        Purchases.entitlementsForTests.put("no_ads",
                new EntitlementInfo("earthmoon_noads_lifetime", true, null, VerificationResult.VERIFIED));
        c.pause().resume();
        MainScreen.idle(12);
        assertTrue("paid: ads go away", MyBillingManager.hasNoAds(activity));
        assertEquals(View.GONE, activity.removeAdsButton.getVisibility());
        assertEquals(View.GONE, activity.promoBanner.container.getVisibility());
    }
}
