/*
 * Launches the root activity through MainScreen, once as a returning run and once as a first run,
 * and checks what ends up on screen. For a returning run, the splash is gone and the globe, the
 * three HUD buttons and the body toggle are up. For a first run, the splash stays and an
 * onboarding card sits over it. Both tests check the run counter stored in earthmoon.settingsv1,
 * and onboarding() finds the card by walking the view tree.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import app.ui.OnboardingView;
import com.deluxeware.earthmoon.wp.R;
import opengl.MyOGLView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: splash, then the globe and the HUD; a first run gets the onboarding card instead. */
@RunWith(RobolectricTestRunner.class)
public class RootActivityTest {
    private ActivityController<RootActivity> controller;

    @After
    public void tearDown() {
        MainScreen.close(controller);
    }

    @Test
    public void returningUserGetsGlobeAndHudOnceSplashIsGone() throws Exception {
        controller = MainScreen.launchReturning();
        RootActivity activity = controller.get();

        // A null from findViewById means the splash view was taken out of the hierarchy, not just
        // hidden.
        assertNull("splash removed", activity.findViewById(R.id.splash));
        assertNull(onboarding(activity.findViewById(android.R.id.content)));
        View globe = activity.findViewById(R.id.gl_view);
        assertTrue(globe instanceof MyOGLView);
        // isShown also needs every ancestor to be visible, and a positive width and height show
        // that layout has run on the globe.
        assertTrue(globe.isShown() && globe.getWidth() > 0 && globe.getHeight() > 0);
        // The resource entry name labels whichever button fails the check.
        for (int id : new int[] {R.id.buttonInfo, R.id.buttonSettings, R.id.buttonAds}) {
            assertTrue(activity.getResources().getResourceEntryName(id),
                    activity.findViewById(id).isShown() && activity.findViewById(id).isEnabled());
        }
        assertTrue("Earth/Moon toggle", activity.bodyToggle.isShown());
        assertEquals(0, activity.bodyToggle.selected);
        assertTrue("scene drawn", activity.sceneReady && activity.glView.isReady());
        // The returning launch leaves a stored run count of 2, while the first-run launch in the
        // next test leaves 1.
        assertEquals(2, prefs().getInt("key_count_runs", -1));
    }

    @Test
    public void firstRunShowsOnboardingCardOverSplash() throws Exception {
        controller = MainScreen.launch();
        RootActivity activity = controller.get();

        View splash = activity.findViewById(R.id.splash);
        assertNotNull(splash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        OnboardingView card = onboarding(activity.findViewById(android.R.id.content));
        assertNotNull("onboarding card", card);
        assertTrue(card.isShown());
        assertEquals(1, prefs().getInt("key_count_runs", -1));
    }

    static Context context() {
        return MainScreen.context();
    }

    static android.content.SharedPreferences prefs() {
        return context().getSharedPreferences("earthmoon.settingsv1", Context.MODE_PRIVATE);
    }

    /**
     * Depth-first, pre-order search: returns the view itself if it is an OnboardingView, otherwise
     * the first match among its children in child order, otherwise null. A null view fails both
     * instanceof checks and also yields null.
     */
    static OnboardingView onboarding(View view) {
        if (view instanceof OnboardingView) {
            return (OnboardingView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                OnboardingView found = onboarding(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
