/*
 * Checks the promo banner and the rate prompt on a RootActivity that is launched as a returning
 * user. Before the activity is built, launchReturning seeds the run count and the rate visit
 * counter in the settings preferences. The banner tests cover its placement, the recording of a
 * display, rotation after a minute on screen, the store intent of its action, and staying hidden
 * while settings are open. The rate tests cover when the prompt appears and what its yes button
 * opens.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.MainScreen;
import app.RootActivity;
import app.settings.SettingsLauncher;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The house promo banner and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {
    /**
     * Robolectric's application; each test seeds its preferences before the activity is launched.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<RootActivity> root;

    @After
    public void tearDown() {
        MainScreen.close(root);
    }


    /**
     * commit writes the values synchronously, so onCreate reads them; the idle rounds afterwards
     * let delayed start-up work run.
     */
    private RootActivity launchReturning(long rateVisits) throws InterruptedException {
        app.getSharedPreferences("earthmoon.settingsv1", Context.MODE_PRIVATE).edit()
                .putInt("key_count_runs", 1).putLong("setting_key_rate_counter", rateVisits).commit();
        root = Robolectric.buildActivity(RootActivity.class).setup().windowFocusChanged(true);
        MainScreen.idle(12);
        return root.get();
    }

    @Test
    public void promoShowsRotatesAndOpensStoreListing() throws Exception {
        RootActivity activity = launchReturning(1);
        PromoBanner banner = activity.promoBanner;
        MainScreen.idle(12);
        assertEquals("shown after the 2 s wait", View.VISIBLE, banner.container.getVisibility());
        assertTrue(banner.container.getWidth() > 0 && banner.container.getHeight() > 0);
        // The banner's bottom must sit exactly 24 dp above the top of bodyToggle, converted with
        // the banner's own dpToPx.
        assertEquals("bottom-aligned, 24 dp above the Earth/Moon bar",
                activity.bodyToggle.getTop() - banner.dpToPx(24), banner.container.getBottom());
        // a drawn frame (Robolectric lays windows out but does not draw them)
        banner.container.getViewTreeObserver().dispatchOnDraw();
        shadowOf(Looper.getMainLooper()).idle();
        // The session records a display only after the draw dispatched above, and its mode must
        // equal the banner view's current index.
        assertTrue("the display is recorded", banner.session.matchAll);
        int first = banner.session.mode;
        assertEquals(first, banner.bannerView.currentIndex);

        // 61 seconds of looper time is just past the minute. With three promos the index wraps
        // round, for example mode 2 becomes 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        int next = (first + 1) % 3;
        assertEquals("rotates after a minute on screen", next, banner.session.mode);
        assertEquals(next, banner.bannerView.currentIndex);
        MainScreen.idle(12);

        // The action opens the store listing of the promo now shown, built by buildStoreUri with
        // false as its second argument; a referrer parameter follows the id.
        banner.bannerView.actionView.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(PromoBanner.buildStoreUri(PromoBanner.PROMO_PACKAGES[next], false), store.getData());
        assertTrue(store.getDataString().startsWith("market://details?id=" + PromoBanner.PROMO_PACKAGES[next] + "&referrer="));
    }

    @Test
    public void promoStaysHiddenWhileSettingsAreOpen() throws Exception {
        RootActivity activity = launchReturning(1);
        SettingsLauncher.openSettings(activity);
        MainScreen.idle(12);
        assertEquals(View.GONE, activity.promoBanner.container.getVisibility());
    }

    /**
     * Depth-first search for the first TextView whose text equals the string, testing a view
     * before its children; returns null when none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void ratePromptOpensAfterCountedVisitsAndYesOpensStore() throws Exception {
        // With four counted visits the prompt is due at launch, and RatePolicy reports state 4
        // once it is shown.
        RootActivity activity = launchReturning(4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("rate prompt shown", dialog);
        assertTrue(dialog.isShowing());
        assertEquals("state: shown", 4, rating.RatePolicy.getState(activity));
        // The yes button is found in the dialog's decor by its string resource. Clicking it must
        // close the dialog and open this app's own listing, with no referrer.
        findText(dialog.getWindow().getDecorView(), activity.getString(com.deluxeware.earthmoon.wp.R.string.my_rate_yes)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("this app's own listing", "market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void rateVisitsCountOncePerActivityAndNoPromptBeforeDue() throws Exception {
        // A stored 2 becomes 3 after one launch. A pause, resume and refocus of the same activity
        // must not add to it, and at 3 the policy is still counting, with no dialog shown.
        RootActivity activity = launchReturning(2);
        android.content.SharedPreferences prefs = app.getSharedPreferences("earthmoon.settingsv1", 0);
        assertEquals(3L, prefs.getLong("setting_key_rate_counter", -1));
        root.pause().resume().windowFocusChanged(true);
        MainScreen.idle(12);
        assertEquals("one count per activity", 3L, prefs.getLong("setting_key_rate_counter", -1));
        assertEquals(rating.RatePolicy.COUNTING, rating.RatePolicy.getState(activity));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
