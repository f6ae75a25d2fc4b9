/*
 * Runs one of seven deferred jobs, chosen by the int type, on four Object slots and one int. The
 * jobs are: delivering a loaded LevelPlay or Yandex launch ad, handling a Yandex load failure,
 * settling a purchase acknowledgement with bounded retries, blurring a captured bitmap, re-laying
 * out a label beside a seek bar, and applying a loaded orbital catalog. Each branch casts owner,
 * subject, payload and extra to the types its callers pass, so a mismatched slot fails with
 * ClassCastException only when run() executes. The three ad branches compare value against the
 * loader's generation counter, which reset and cancelLoad bump, so results from superseded
 * requests are dropped.
 */
package app.ads;

import ada.Addons.MyBillingManager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.yandex.mobile.ads.appopenad.AppOpenAd;
import com.yandex.mobile.ads.common.AdRequestError;

import analytics.AdAnalytics;
import app.bootstrap.Catalog;
import app.bootstrap.ResultListener;
import app.clouds.BillingUtils;
import dispatch.FeedHandle;
import app.earthmoon.FeedRequest;
import app.earthmoon.OrbitalFeed;
import app.ui.BackdropInstaller;
import app.ui.RenderTask;
import app.ui.ScreenCapturer;
import billing.BillingSetupResult;
import catalog.OrbitalCatalog;
import coverage.CoverageScheduler;
import catalog.TimedEntry;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import launch.ShowAction;
import orbit.OrbitLookup;
import render.OrbitCalculator;
import c9.DisplayUtil;

public final class DeferredTask implements Runnable {

    /**
     * Selects the branch in run(): 0 to 5 pick the matching case, and any other value falls
     * through to the catalog branch.
     */
    public final int type;
    public final Object owner;
    /**
     * Meaning depends on type: the request generation for 0 to 2, the retry attempt index for 3, a
     * value handed to BackdropInstaller for 4, the seek bar width in pixels for 5, and the enabled
     * mask the catalog was requested with otherwise.
     */
    public final int value;
    public final Object subject;
    public final Object payload;
    public final Object extra;

    /**
     * This overload takes value first and type second, while the ResultListener overload below
     * takes type last, so picking the wrong constructor silently moves arguments into other
     * fields.
     */
    public DeferredTask(int value, int type, Object owner, Object subject, Object payload, Object extra) {
        this.type = type;
        this.owner = owner;
        this.value = value;
        this.subject = subject;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // LevelPlay interstitial loaded
                LevelPlayLoadListener listener = (LevelPlayLoadListener) owner;
                Activity activity = (Activity) subject;
                LevelPlayInterstitialAd ad = (LevelPlayInterstitialAd) payload;
                AdRequestConfig callback = (AdRequestConfig) extra;
                LevelPlayInterstitialController controller = listener.controller;
                // A generation mismatch means reset ran after this load began. Consent is checked
                // again because it can change while the ad loads. In either case the listener is
                // detached and the ad is dropped without being shown.
                if (value != controller.generation || !controller.hasConsent(activity)) {
                    ad.setListener(null);
                } else {
                    AppOpenManager.logStage(activity, "levelplay_loaded", 0);
                    // Clearing controller.ad before building the ShowAction means a later reset
                    // will not strip the listener from an ad that is about to be shown.
                    controller.ad = null;
                    ad.setListener(null);
                    ShowAction showTask = new ShowAction(3, controller, ad, false);
                    AppOpenTask task = new AppOpenTask(
                            callback.mask,
                            0,
                            callback,
                            (WeakReference) callback.flags,
                            showTask
                    );
                    // Runs inline when already on the main looper and otherwise posts to the main
                    // handler, so the show path always executes on the main thread.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        task.run();
                    } else {
                        AppOpenManager2.mainHandler.post(task);
                    }
                }
                break;
            case 1:
                // Yandex app open ad loaded
                MultiCallback billingSetupCallback = (MultiCallback) owner;
                WeakReference<Activity> activityRef = (WeakReference<Activity>) subject;
                AppOpenAd ad_ = (AppOpenAd) payload;
                AdRequestConfig callback_ = (AdRequestConfig) extra;
                // Only a weak reference is held, so the activity may have been collected since the
                // load started; a null activity is treated like a stale request.
                Activity activity_ = activityRef.get();
                YandexAppOpenLoader loader = (YandexAppOpenLoader) billingSetupCallback.filter;
                if (value != loader.generation
                        || activity_ == null
                        || !loader.hasConsent(activity_)) {
                    ad_.setAdEventListener(null);
                } else {
                    AppOpenManager.logStage(activity_, "yandex_loaded", 0);
                    // Nulling loader keeps a later cancelLoad from calling cancelLoading on a
                    // loader whose ad has already been delivered.
                    loader.loader = null;
                    ShowAction yandexShowTask = new ShowAction(3, loader, ad_, false);
                    AppOpenTask task_ = new AppOpenTask(
                            callback_.mask,
                            0,
                            callback_,
                            (WeakReference) callback_.flags,
                            yandexShowTask
                    );
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        task_.run();
                    } else {
                        AppOpenManager2.mainHandler.post(task_);
                    }
                }
                break;
            case 2:
                // Yandex app open ad failed to load
                billingSetupCallback = (MultiCallback) owner;
                activityRef = (WeakReference<Activity>) subject;
                AdRequestError error = (AdRequestError) payload;
                callback = (AdRequestConfig) extra;
                loader = (YandexAppOpenLoader) billingSetupCallback.filter;
                // Failures are acted on only for the current request; a stale failure is ignored
                // and the callback is not run.
                if (value == loader.generation) {
                    // activityRef.get() can return null here, and it is passed to logStage
                    // unchecked.
                    AppOpenManager.logStage(activityRef.get(), "yandex_load_failed", error.getCode());
                    loader.loader = null;
                    AdAnalytics.logError(error.getCode(), "yandex_launch_load");
                    callback.runOnMain();
                }
                break;
            case 3:
                // Purchase acknowledgement result
                MyBillingManager manager = (MyBillingManager) owner;
                String key = (String) subject;
                BillingSetupResult result = (BillingSetupResult) payload;
                Purchase purchase = (Purchase) extra;
                HashSet<String> tokens = manager.acknowledgingTokens;
                // Once the manager is disposed, the token is released and no retry is posted.
                if (manager.disposed) {
                    tokens.remove(key);
                    return;
                }
                int responseCode = result.responseCode;
                // Only responseCode 0 counts as success, and removing the token ends tracking of
                // this acknowledgement.
                if (responseCode == 0) {
                    tokens.remove(key);
                } else {
                    AdAnalytics.logError(responseCode, "billing_ack");

                    // Retry transient billing errors for the first four attempts only
                    long delay;
                    // value indexes BillingUtils.backoffDelays, so only indices 0 to 3 are read.
                    // For example, value 2 with responseCode 12 picks backoffDelays[2], while
                    // value 4, or responseCode 7 on any attempt, yields -1.
                    if (value < 0 || value >= 4
                            || (responseCode != -1
                            && responseCode != 2
                            && responseCode != -3
                            && responseCode != 12
                            && responseCode != 6)) {
                        delay = -1L;
                    } else {
                        delay = BillingUtils.backoffDelays[value];
                    }
                    // A negative delay gives up and drops the token; this can be the -1 sentinel
                    // or a negative table entry. While a retry is pending, the token stays in
                    // acknowledgingTokens.
                    if (delay < 0L) {
                        tokens.remove(key);
                    } else {
                        // The retry runnable receives value unchanged, together with the same
                        // manager and purchase.
                        MyBillingManager.mainHandler.postDelayed(
                                new DispatchRunnable(
                                        manager,
                                        purchase,
                                        value,
                                        9
                                ),
                                delay
                        );
                    }
                }
                break;
            case 4:
                // Blur the captured bitmap off the UI thread
                ScreenCapturer capturer = (ScreenCapturer) owner;
                Bitmap bitmap = (Bitmap) subject;
                Runnable onApplied = (Runnable) payload;
                Runnable onRejected = (Runnable) extra;
                boolean ok;
                try {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // One int per pixel holds the whole image, so a large bitmap can exhaust
                    // memory here, which is why OutOfMemoryError is caught along with
                    // RuntimeException.
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    // Blurs the pixel array in place, and setPixels then writes it back into
                    // bitmap. An immutable bitmap makes setPixels throw IllegalStateException,
                    // which lands in the catch below.
                    OrbitCalculator.blur(width, height, pixels);
                    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                    ok = true;
                } catch (RuntimeException | OutOfMemoryError error1) {
                    Log.w("InfoCapture", "blur worker failed: " + error1.getClass().getSimpleName());
                    ok = false;
                }
                // BackdropInstaller is queued on the UI thread whether or not the blur succeeded,
                // and it receives ok along with both callbacks.
                capturer.activity.runOnUiThread(
                        new BackdropInstaller(
                                capturer,
                                value,
                                bitmap,
                                ok,
                                onRejected,
                                onApplied
                        )
                );
                break;
            case 5:
                // Stack the label above the seek bar when it does not fit beside it
                RelativeLayout row = (RelativeLayout) owner;
                TextView text = (TextView) subject;
                // This one-element array is shared across runs and remembers the current
                // arrangement, so layout params are rewritten only when the fit changes.
                boolean[] stacked = (boolean[]) payload;
                SeekBar seekBar = (SeekBar) extra;
                // A width of 0 means the row has not been laid out yet, and the task then does
                // nothing.
                if (row.getWidth() > 0) {
                    // Example: width 1080, padding 32 on each side, seek bar width value 400, and
                    // DisplayUtil.dpToPx(8.0F) returning 24 give 1080-64-400-24 = 592 px for the label.
                    int available = row.getWidth() - row.getPaddingLeft() - row.getPaddingRight()
                            - value - DisplayUtil.dpToPx(8.0F);
                    boolean wrap = false;
                    // The limit -1 keeps trailing empty lines. The label stacks if any single line
                    // measures wider than available.
                    for (String line_ : text.getText().toString().split("\n", -1)) {
                        if (text.getPaint().measureText(line_) > available) {
                            wrap = true;
                        }
                    }
                    // Skipping an unchanged state avoids calling setLayoutParams, which requests a
                    // new layout, on every run.
                    if (stacked[0] != wrap) {
                        stacked[0] = wrap;
                        RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) text.getLayoutParams();
                        RelativeLayout.LayoutParams seekParams = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
                        // When stacked, both views span the full width, the label is pinned to the
                        // top, and the seek bar sits below it with a 4 dp gap.
                        if (wrap) {
                            labelParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            labelParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                            labelParams.removeRule(RelativeLayout.START_OF);
                            labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            seekParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            seekParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                            seekParams.addRule(RelativeLayout.BELOW, text.getId());
                            seekParams.topMargin = DisplayUtil.dpToPx(4.0F);
                        } else {
                            labelParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            labelParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                            labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            labelParams.addRule(RelativeLayout.START_OF, seekBar.getId());
                            // Side by side, the seek bar returns to the fixed width value, which
                            // is the width the available-space calculation subtracts.
                            seekParams.width = value;
                            seekParams.removeRule(RelativeLayout.BELOW);
                            seekParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            seekParams.topMargin = 0;
                        }
                        text.setLayoutParams(labelParams);
                        seekBar.setLayoutParams(seekParams);
                    }
                }
                break;
            default:
                // Apply a loaded orbital feed catalog
                MultiCallback ownerCallback = (MultiCallback) owner;
                FeedRequest request = (FeedRequest) subject;
                Catalog result_ = (Catalog) payload;
                FeedHandle callback_2 = (FeedHandle) extra;
                OrbitalFeed feed = (OrbitalFeed) ownerCallback.filter;
                FeedRequest active = feed.pending;
                RenderTask sink = feed.sink;
                CoverageScheduler merger = feed.stateMachine;
                // The catalog applies only if all of these hold: it belongs to the request the
                // feed still waits on, that request is not cancelled, the feed is ready, and
                // enabledMask still equals the captured value. Otherwise it is dropped without
                // touching feed state or calling callback_2.
                if (active == request
                        && !request.cancelled && feed.isReady()
                        && feed.enabledMask == value) {
                    OrbitalCatalog resolved = null;
                    boolean unavailable = false;
                    try {
                        // A null from OrbitLookup.resolve is an empty but valid result; only a
                        // RuntimeException marks the catalog as unavailable.
                        OrbitalCatalog found = OrbitLookup.resolve(result_, value);
                        if (found == null) {
                            resolved = null;
                        } else {
                            resolved = found.restrictTo(feed.selection);
                        }
                    } catch (RuntimeException missing) {
                        unavailable = true;
                    }
                    if (unavailable) {
                        // The delivered flag makes callback_2 fire at most once per request, here
                        // with null.
                        if (!request.delivered) {
                            request.delivered = true;
                            if (callback_2 != null) {
                                callback_2.complete(null);
                            }
                        }
                        if (feed.session != null) {
                            long now = System.currentTimeMillis();
                            long validUntil = feed.session.validUntil;
                            // Expired session: wait for the earliest entry that is still valid
                            if (validUntil <= now) {
                                OrbitalCatalog current = feed.activeRecord;
                                // Long.MAX_VALUE remains when there is no active record or no
                                // entry is valid now. For example, with now 1000 and session
                                // validUntil 900, entries valid until 1200 and 1500 give 1200.
                                validUntil = Long.MAX_VALUE;
                                if (current != null) {
                                    for (TimedEntry live : ((Map<Integer, TimedEntry>) current.source.e).values()) {
                                        if (live.isValidAt(now)) {
                                            validUntil = Math.min(validUntil, live.expiresAt);
                                        }
                                    }
                                }
                            }
                            // On failure the previous session and activeRecord are kept, and only
                            // the timeout is rescheduled.
                            feed.scheduleTimeout(validUntil);
                        }
                        // Even on failure, the merger is finished and the sink is run, so the
                        // render side is notified either way.
                        feed.failed = true;
                        Log.w("OrbitalFeed", "ADAPTER_DENIED");
                        merger.finish();
                        sink.run();
                        return;
                    }
                    // Success resets the failure count and replaces session and record, even when
                    // resolved is null.
                    feed.failures = 0;
                    feed.session = result_;
                    feed.activeRecord = resolved;
                    feed.failed = false;
                    // The first delivery goes to callback_2 when one is present. Without it, or on
                    // later runs for an already delivered request, a non-null record is dispatched
                    // to the merger instead.
                    if (!request.delivered) {
                        request.delivered = true;
                        if (callback_2 != null) {
                            callback_2.complete(resolved == null ? null : resolved.source);
                        } else if (resolved != null) {
                            merger.dispatch(resolved.source);
                        }
                    } else if (resolved != null) {
                        merger.dispatch(resolved.source);
                    }
                    // A null record clears the merger's current state so nothing from the previous
                    // catalog remains selected.
                    if (resolved == null) {
                        merger.clear();
                        merger.current = null;
                        merger.setCurrent(null);
                    }
                    merger.finish();
                    // The next timeout follows the new session's validUntil.
                    feed.scheduleTimeout(result_.validUntil);
                    sink.run();
                }
        }
    }

    /**
     * Builds a purchase-acknowledgement task of type 3, where value is the attempt index into the
     * backoff table.
     */
    public DeferredTask(MyBillingManager manager, String key, BillingSetupResult result, int value, Purchase purchase) {
        this.type = 3;
        this.owner = manager;
        this.subject = key;
        this.payload = result;
        this.value = value;
        this.extra = purchase;
    }

    /**
     * The overload for ResultListener owners; type comes last here, unlike the six-argument
     * constructor above.
     */
    public DeferredTask(ResultListener loader, Object subject, int value, Object payload, Object extra, int type) {
        this.type = type;
        this.owner = loader;
        this.subject = subject;
        this.value = value;
        this.payload = payload;
        this.extra = extra;
    }
}
