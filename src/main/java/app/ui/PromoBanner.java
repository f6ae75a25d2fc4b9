/*
 * Shows a promo card at the bottom of the main screen and keeps the apply button clear of it. The
 * constructor restores or starts a promo session, binds a PromoController card into the screen_ad
 * container, hooks layout and draw listeners, and posts an ad prefetch. A main-looper Handler runs
 * updateTask 100 ms after each scheduleUpdate, but only while the banner is enabled and not
 * destroyed. pause, hide and reset drop the card and the pending times, and layoutBanner sizes the
 * container and raises the apply button by the card's height whenever the card is visible.
 */
package app.ui;

import ada.Addons.MyBillingManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import app.RootActivity;

import app.ads.ActivityChecker;
import app.ads.AdLoadRequest;
import app.ads.ConsentFlow;
import analytics.AdAnalytics;
import app.callbacks.ActionConsumer;
import app.layout.LayoutMath;
import app.parcel.DelayedRunnable;
import text.PathFormat;

import com.deluxeware.earthmoon.wp.R;

import java.util.IdentityHashMap;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;

public final class PromoBanner {
    public static final String[] PROMO_PACKAGES = {
        "com.example.promoalpha",
        "com.example.promobeta",
        "com.example.promogamma"
    };

    public final RootActivity host;
    public final RelativeLayout container;
    public final View applyButton;
    public final SearchState session;
    public final SessionTracker preferenceStore;
    public final SessionRecord sessionState;
    public final PromoController bannerView;
    public final AdLoadRequest bannerHandle;
    public final Handler handler;
    public final ProgressRunnable updateTask;
    public final DrawListener drawListener;
    /**
     * The apply button's bottom margin from the inflated layout is read once, so later adjustments
     * add to this base rather than to an already raised value.
     */
    public final int buttonBottomMargin;
    /**
     * Starts false, so scheduleUpdate posts nothing until enabled is set.
     */
    public boolean enabled;
    public boolean destroyed;
    public boolean sessionActive;
    /**
     * A value of -1 in showScheduledTime or hideScheduledTime means nothing of that kind is
     * pending.
     */
    public long showScheduledTime;
    public long lastShowTime;
    public long hideScheduledTime;

    public PromoBanner(RootActivity host, Bundle savedState) {
        SharedPreferences preferences = host.getSharedPreferences("earthmoon_main_promo_v1", 0);
        // One store per preferences instance
        IdentityHashMap<Object, SessionTracker> instances = SessionTracker.instances;
        // The lookup is by identity, so every banner built from the same preferences object shares
        // one tracker, with its nextId, displayedSession and measuredSession.
        SessionTracker tracker = instances.get(preferences);
        if (tracker == null) {
            ThreadPoolExecutor executor = SessionTracker.executor;
            tracker = new SessionTracker(preferences, executor);
            instances.put(preferences, tracker);
        }
        handler = new Handler(Looper.getMainLooper());
        updateTask = new ProgressRunnable(this, 0);
        drawListener = new DrawListener(this);
        showScheduledTime = -1L;
        hideScheduledTime = -1L;
        preferenceStore = tracker;
        this.host = host;
        container = host.findViewById(R.id.screen_ad);
        applyButton = host.findViewById(R.id.textViewApply);
        buttonBottomMargin = ((RelativeLayout.LayoutParams) applyButton.getLayoutParams()).bottomMargin;

        // Restore the promo session saved with the activity state, or start a new one
        String restoredQuery = savedState == null ? null : savedState.getString("promo_session_id");
        int restoredMode = savedState == null ? -1 : savedState.getInt("promo_session_choice", -1);
        boolean restoredDisplayed = savedState != null && savedState.getBoolean("promo_session_displayed", false);
        String storedDisplayedQuery = tracker.displayedSession;
        int sessionCounter = tracker.nextId;
        SearchState restoredSession = new SearchState();
        // A saved session is reused only when its id is non-empty and its mode is 0, 1 or 2;
        // otherwise a fresh random UUID is used.
        boolean restoredActive = restoredQuery != null && !restoredQuery.isEmpty() && restoredMode >= 0 && restoredMode < 3;
        if (!restoredActive) {
            restoredQuery = UUID.randomUUID().toString();
        }
        restoredSession.query = restoredQuery;
        restoredSession.mode = restoredActive
            ? restoredMode
            : ((sessionCounter % 3) + 3) % 3;
        // matchAll is true only for a restored session that was saved as displayed or whose id
        // equals the tracker's displayedSession. A new session always starts false.
        restoredSession.matchAll = restoredActive
            && (restoredDisplayed || restoredQuery.equals(storedDisplayedQuery));
        session = restoredSession;

        String initialMeasuredQuery = tracker.measuredSession;
        SessionRecord restoredSessionState = new SessionRecord(0);
        // Seeding reportedId with the last measured id makes syncSession skip an id that an
        // earlier run already reported.
        restoredSessionState.reportedId = initialMeasuredQuery;
        sessionState = restoredSessionState;

        // The container is emptied and hidden before the card is added, so the card is its only
        // child.
        container.removeAllViews();
        container.setBackgroundColor(Color.TRANSPARENT);
        container.setVisibility(View.GONE);
        bannerView = new PromoController(host);
        bannerView.bind(session.mode, new ActionConsumer(this, 2));
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        container.addView(bannerView.card, cardParams);
        container.addOnLayoutChangeListener(new LayoutChangeDispatcher(this, 0));
        container.getViewTreeObserver().addOnDrawListener(drawListener);
        com.revenuecat.purchases.ui.revenuecatui.activity.a_2 createCallback =
                new com.revenuecat.purchases.ui.revenuecatui.activity.a_2(this, 4);
        Handler adHandler = ActivityChecker.handler;
        AdLoadRequest prefetch = new AdLoadRequest();
        prefetch.callback = createCallback;
        Context appContext = host.getApplicationContext();
        // The prefetch is posted to the ads main handler with the application context
        // instead of running inline. Its request object is kept as bannerHandle.
        ActivityChecker.handler.post(new DelayedRunnable(prefetch, 2, appContext));
        bannerHandle = prefetch;
    }

    public static Uri buildStoreUri(String packageName, boolean webLink) {
        // Builds the campaign string ending with the package name, then URL-encodes both the
        // package and the campaign. The campaign's = and & signs become %3D and %26 and so stay
        // inside the referrer parameter. webLink picks the https store page over the market
        // scheme.
        String campaign = PathFormat.concat(
                "utm_source=earthmoon&utm_medium=house_promo&utm_campaign=earthmoon_main_bottom&utm_content=", packageName);
        return Uri.parse((webLink ? "https://play.google.com/store/apps/details?id="
                : "market://details?id=") + Uri.encode(packageName)
                + "&referrer=" + Uri.encode(campaign));
    }

    /** Returns true while the promo must not be shown. */
    public final boolean isBlocked() {
        View splash = host.findViewById(R.id.splash);
        View infoScreen = host.findViewById(R.id.screen_info);
        View settingsScreen = host.findViewById(R.id.screen_settings);
        // Any one condition blocks the promo. They are checked in this order: the banner's own
        // flags and onboarding, then panel modes 4, 6 and 7, then the activity, window, overlay
        // screens and global flow states.
        if (destroyed || !enabled || host.isOnboardingActive()) {
            return true;
        }
        OrbitalPanel panel = host.orbitalPanel;
        if (panel != null) {
            int mode = panel.getPanelMode();
            if (mode == 7 || mode == 6 || mode == 4) {
                return true;
            }
        }
        return host.isFinishing()
                || host.isDestroyed()
                || RootActivity.current() != host
                || !host.hasWindowFocus()
                || (splash != null && splash.getVisibility() != View.GONE)
                || infoScreen.getVisibility() == View.VISIBLE
                || settingsScreen.getVisibility() == View.VISIBLE
                || RootActivity.transitionInProgress
                || ConsentFlow.flowActive
                || MyBillingManager.is_action
                || ActivityChecker.isShowingFullScreen()
                || ActivityChecker.activityRef.get() != host;
    }

    public final int dpToPx(int value) {
        // Rounds to the nearest pixel; at density 2.625, 10 dp is 26.25 and becomes 26 px.
        return Math.round((float) value * this.host.getResources().getDisplayMetrics().density);
    }

    public final void reset() {
        // Clears the pending show, hides the card and restarts polling.
        showScheduledTime = -1L;
        hide();
        scheduleUpdate();
    }

    public final void hide() {
        hideScheduledTime = -1L;
        container.setVisibility(View.GONE);
        // Relaying out after hiding drops the apply button back to its base margin.
        layoutBanner();
    }

    public final void syncSession() {
        SearchState current = session;
        String active = current.query;
        SessionRecord state = sessionState;
        if (active != null) {
            // Reports only a session id that differs from the last reported one. The id is marked
            // reported and the store flushed only when AdAnalytics.report returns true; a false
            // result leaves reportedId unchanged, so the next call tries again.
            if (!active.equals(state.reportedId)
                    && AdAnalytics.report(current.mode, null, false)) {
                state.reportedId = active;
                preferenceStore.measuredSession = current.query;
                preferenceStore.flush();
            }
        } else {
            state.getClass();
        }
    }

    /** Window focus back or a suspension over: the show/rotate poll runs again. */
    public final void resume() {
        scheduleUpdate();
    }

    /** Window focus lost or suspended: the poll stops and the card hides until resume(). */
    public final void pause() {
        handler.removeCallbacks(updateTask);
        showScheduledTime = -1L;
        hide();
    }

    public final void scheduleUpdate() {
        // Removing the pending task first keeps at most one poll queued on the handler, however
        // often this is called.
        handler.removeCallbacks(updateTask);
        if (enabled && !destroyed) {
            handler.postDelayed(updateTask, 100L);
        }
    }

    /**
     * Does nothing once destroyed or before the activity has a mainScreen.
     */
    public final void layoutBanner() {
        if (!destroyed && host.mainScreen != null) {
            // Available width is the main screen width minus both side insets and 24 dp, and the
            // card is at most 360 dp wide. At density 2 on a 1080 px screen with no insets, this
            // gives 1080 - 48 = 1032 and a card width of min(720, 1032) = 720.
            int availableWidth = host.mainScreen.getWidth() - host.insetLeft - host.insetRight - dpToPx(24);
            availableWidth = Math.max(0, availableWidth);
            // With no width available, the card's params are left as they are, but the apply
            // button is still adjusted below.
            if (availableWidth > 0) {
                RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                int bannerWidth = Math.min(dpToPx(360), availableWidth);
                int leftMargin = LayoutMath.centerOffset(availableWidth, bannerWidth, 2, dpToPx(12) + host.insetLeft);
                int hudBottom = Math.round(24.0F * host.getResources().getDisplayMetrics().density) + host.insetBottom;
                int hudHeight = host.bodyToggle == null ? 0 : host.bodyToggle.getMeasuredHeight();
                if (hudHeight <= 0) {
                    hudHeight = Math.round(48.0F * host.getResources().getDisplayMetrics().density);
                }
                int hudExtra = Math.round(24.0F * host.getResources().getDisplayMetrics().density);
                // A body toggle with RelativeLayout params supplies its own bottom margin,
                // replacing the default of 24 dp plus the bottom inset.
                if (host.bodyToggle != null && host.bodyToggle.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    hudBottom = ((RelativeLayout.LayoutParams) host.bodyToggle.getLayoutParams()).bottomMargin;
                }
                // The card sits above the toggle. With a toggle margin of 40 px, a measured height
                // of 96 px and density 2, bottomMargin is 40 + 96 + 48 = 184 px.
                int bottomMargin = hudBottom + hudHeight + hudExtra;
                // Params are written only when a value changed, so an unchanged layout is not
                // requested again.
                if (bannerParams.width != bannerWidth || bannerParams.leftMargin != leftMargin
                        || bannerParams.bottomMargin != bottomMargin) {
                    bannerParams.width = bannerWidth;
                    bannerParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    bannerParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                    bannerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    bannerParams.leftMargin = leftMargin;
                    bannerParams.rightMargin = 0;
                    bannerParams.bottomMargin = bottomMargin;
                    container.setLayoutParams(bannerParams);
                }
            }

            RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) applyButton.getLayoutParams();
            int adExtra = 0;
            if (container.getVisibility() == View.VISIBLE) {
                adExtra = container.getHeight() + dpToPx(24);
            }
            // With a base margin of 32, a bottom inset of 48 and a visible card 200 px high at
            // density 2, the margin is 32 + 48 + 200 + 48 = 328 px. With the card hidden, it is
            // 80.
            int targetBottom = buttonBottomMargin + host.insetBottom + adExtra;
            if (buttonParams.bottomMargin != targetBottom) {
                buttonParams.bottomMargin = targetBottom;
                applyButton.setLayoutParams(buttonParams);
            }
            // The HUD layout is scheduled on every call that gets past the destroyed and
            // mainScreen checks.
            host.scheduleHudLayout();
        }
    }
}
