/*
 * Tests the info screen opened from the main HUD. openInfo starts a returning user, taps the info
 * button and steps frames and the looper; the tests then check which views show, the captured
 * backdrop, link intents, the version and build texts, the restore toast and the privacy options
 * row. That row depends on the static consent state in UserMessagingPlatform and ConsentFlow.
 * tearDown resets that state because statics outlive a test.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import app.ads.ConsentFlow;
import com.deluxeware.earthmoon.wp.R;
import com.google.android.ump.UserMessagingPlatform;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The info screen: opened from the HUD over a captured backdrop, its links, version, restore, privacy options. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreenTest {
    private ActivityController<RootActivity> controller;
    private RootActivity activity;

    @After
    public void tearDown() {
        MainScreen.close(controller);
        // Consent statics are reset so a form or an active flow does not carry into the next test.
        UserMessagingPlatform.formRequiredForTests = false;
        ConsentFlow.consentForm = null;
        ConsentFlow.consentRequested = false;
        ConsentFlow.flowActive = false;
    }

    private void openInfo() throws Exception {
        controller = MainScreen.launchReturning();
        activity = controller.get();
        activity.findViewById(R.id.buttonInfo).performClick();
        // Ten frames for the opening transition, then 1 s of looper time (4 × 250 ms).
        MainScreen.frames(activity, 10);
        MainScreen.idle(4);
    }

    @Test
    public void infoOpensOverCapturedBackdropAndCloseReturns() throws Exception {
        openInfo();
        assertTrue(activity.infoOpen);
        assertEquals(View.VISIBLE, activity.infoScreen.getVisibility());
        // The HUD is hidden but keeps its layout while the info screen shows.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.main_hud).getVisibility());
        android.widget.ImageView backdrop = activity.infoScreenCapturer.overlayView;
        assertEquals("captured backdrop shown", View.VISIBLE, backdrop.getVisibility());
        assertNotNull("captured backdrop", backdrop.getDrawable());
        // The open transition must have finished, not just started.
        assertFalse(RootActivity.transitionInProgress);

        activity.infoScreen.findViewById(R.id.buttonClose).performClick();
        MainScreen.frames(activity, 10);
        MainScreen.idle(4);
        assertFalse(activity.infoOpen);
        assertEquals(View.INVISIBLE, activity.infoScreen.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_hud).getVisibility());
    }

    @Test
    public void settingsOpenedFromInfoCoverItAndOneBackClosesThem() throws Exception {
        openInfo();
        activity.findViewById(R.id.info_leave_review).performClick();
        MainScreen.idle(2);
        assertEquals(View.VISIBLE, activity.settingsScreen.getVisibility());
        // Alpha 255 means fully opaque, so the info screen does not show through.
        assertEquals("opaque", 255, ((ColorDrawable) activity.settingsScreen.getBackground()).getAlpha());

        // A single back press closes only the settings on top.
        activity.onBackPressed();
        MainScreen.idle(2);
        assertEquals(View.INVISIBLE, activity.settingsScreen.getVisibility());
        assertTrue("the info screen under it stays", activity.infoOpen);
    }

    @Test
    public void linksOpenTheirPagesAndTheStore() throws Exception {
        openInfo();
        assertOpens(R.id.textView3, "https://www.vendor.example");
        assertOpens(R.id.textView4, "https://www.vendor.example/support.html");
        assertOpens(R.id.textView_terms, "https://www.vendor.example/terms_and_conditions.html");
        assertOpens(R.id.textView_privacy, "https://www.vendor.example/privacy_policy.html");
        assertOpens(R.id.info_manage_subscriptions, "https://play.google.com/store/account/subscriptions");
        assertOpens(R.id.info_wn_header, "market://details?id=com.example.forecast");
    }

    /**
     * The resource entry name serves as the failure message, so a failure names the view;
     * performClick is true only when a click listener ran.
     */
    private void assertOpens(int id, String url) {
        String name = activity.getResources().getResourceEntryName(id);
        assertTrue(name, activity.infoScreen.findViewById(id).performClick());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(name, intent);
        assertEquals(name, Intent.ACTION_VIEW, intent.getAction());
        assertEquals(name, url, String.valueOf(intent.getData()));
    }

    @Test
    public void showsVersionAndRestoreAnswersWithoutPurchases() throws Exception {
        openInfo();
        // \p{Cf} removes invisible format characters, such as direction marks, that may wrap the
        // number.
        assertEquals("1.6.0", ((TextView) activity.findViewById(R.id.textView2)).getText().toString().replaceAll("\\p{Cf}", ""));
        assertEquals("252", ((TextView) activity.findViewById(R.id.info_build)).getText().toString().replaceAll("\\p{Cf}", ""));

        activity.findViewById(R.id.textView_restore).performClick();
        MainScreen.idle(8);
        assertEquals(activity.getString(R.string.billing_restore_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyOptionsShowOnlyWhereConsentAppliesAndReopenTheForm() throws Exception {
        openInfo();
        // Without a required consent form, the row stays GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.info_privacy_options).getVisibility());
        MainScreen.close(controller);

        // A first start in a consent region: the row shows once the consent info says so.
        ConsentFlow.consentForm = null;
        // The consent info now reports that a form is required, so the relaunched screen shows the
        // row.
        UserMessagingPlatform.formRequiredForTests = true;
        openInfo();
        View options = activity.findViewById(R.id.info_privacy_options);
        assertEquals(View.VISIBLE, options.getVisibility());
        // Cleared first, so a 1 read back can only come from the form being answered again.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
        options.performClick();
        MainScreen.idle(4);
        assertEquals("form answered again", 1,
                PreferenceManager.getDefaultSharedPreferences(activity).getInt("IABTCF_gdprApplies", 0));
        // The consent flow must be over once the form is answered.
        assertFalse(ConsentFlow.flowActive);
    }
}
