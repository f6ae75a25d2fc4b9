/*
 * Runs one of several steps chosen by kind, casting the three Object fields and index according to
 * that kind. Kind 0 delivers a loaded app-open ad to AppOpenManager2, kind 1 starts a LevelPlay
 * load, and kind 2 starts a Yandex load whose answer arrives through MultiCallback. Kind 4 fetches
 * two neighbouring archive fields for a TimeWindow and posts the outcome to the cache's handler.
 * Any other kind validates such an outcome for a FrameSequencer and submits follow-up work. Most
 * steps first check a generation, request id, current request or cancellation, so stale tasks do
 * not act.
 */
package app.ads;

import android.app.Activity;
import android.os.SystemClock;

import app.clouds.CachedField;
import app.clouds.CloudFetcher;
import app.clouds.PendingLoad;
import app.clouds.RefreshGate;
import app.clouds.TimeWindow;
import app.clouds.WallpaperCache;

import com.yandex.mobile.ads.appopenad.AppOpenAdLoader;
import com.yandex.mobile.ads.common.AdRequest;

import app.dispatch.RunnableDispatcher;

import app.earthmoon.LoadRequest;

import input.InputSample;

import io.appmetrica.analytics.impl.qp;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.RejectedExecutionException;

import opengl.FrameSequencer;

// Shared runnable; kind selects which task runs.
public final class AppOpenTask implements Runnable {
    /**
     * The meaning of first, second, third and index depends on kind; the typed constructors and
     * each case show the layout.
     */
    public final int kind;
    public final Object first, second, third;
    public final int index;

    /**
     * General form; kind 0, and any kind other than 1, 2 and 4, is built only through this
     * constructor.
     */
    public AppOpenTask(int index, int kind, Object first, Object second, Object third) {
        this.kind = kind; this.first = first; this.second = second; this.index = index; this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            // first is the request-token config, second the activity reference, index the
            // generation and third the loaded ad.
            case 0: {
                AdRequestConfig config = (AdRequestConfig) first;
                Reference activityRef = (WeakReference) second;
                int generation = index;
                AppOpenAd2 ad = (AppOpenAd2) third;
                Activity activity = (Activity) activityRef.get();
                AppOpenManager2 manager = (AppOpenManager2) config.extra;
                // A stale generation, a cleared activity or an unready ad closes the new ad
                // instead of storing it.
                if (manager.isValidFor(activity, generation) && ad.canShow(activity) && ad.isReady()) {
                    // The previous ad is detached before close, so the field never points at a
                    // closed ad.
                    AppOpenAd2 previous = manager.ad;
                    manager.ad = null;
                    if (previous != null) {
                        previous.close();
                    }
                    manager.ad = ad;
                    manager.loadedAt = SystemClock.elapsedRealtime();
                    // The callback is read before reset, which nulls pendingCallback, and it runs
                    // only once the session is already closed.
                    Runnable callback = manager.pendingCallback;
                    manager.reset();
                    if (callback != null) {
                        callback.run();
                    }
                } else {
                    ad.close();
                }
                return;
            }
            // Kind 1 performs no generation check here; the controller receives the id and config
            // and does its own handling.
            case 1:
                ((LevelPlayInterstitialController) second).loadAd((Activity) third, index, (AdRequestConfig) first);
                return;
            case 2: {
                YandexAppOpenLoader loader = (YandexAppOpenLoader) third;
                int requestId = index;
                Reference activityRef = (WeakReference) second;
                AdRequestConfig config = (AdRequestConfig) first;
                // Only the loader's current request continues; an older id ends silently.
                if (requestId == loader.generation) {
                    Activity activity = (Activity) activityRef.get();
                    if (activity != null && loader.hasConsent(activity)) {
                        AppOpenManager.logStage(activity, "yandex_initialized", 0);
                        try {
                            // The loader is built from the application context, not the activity.
                            loader.loader = new AppOpenAdLoader(activity.getApplicationContext());
                            AppOpenManager.logStage(activity, "yandex_load", 0);
                            // The answer comes back to a MultiCallback carrying requestId, loader,
                            // activityRef and config.
                            loader.loader.loadAd(new AdRequest.Builder("YOUR_YANDEX_AD_UNIT_ID").build(),
                                    new MultiCallback(requestId, loader, activityRef, config));
                        } catch (RuntimeException e) {
                            loader.cancelLoad();
                            config.runOnMain();
                        }
                    } else {
                        // With no live activity or no consent, the request token goes to runOnMain
                        // instead of a load.
                        config.runOnMain();
                    }
                }
                return;
            }
            case 4: {
                WallpaperCache cache = (WallpaperCache) first;
                PendingLoad loadReq = (PendingLoad) second;
                TimeWindow infoSnapshot = (TimeWindow) third;
                int primarySlot = index;
                RefreshGate gate = new RefreshGate(cache, loadReq, infoSnapshot);
                InputSample result = null;
                // Cancellation is checked before and after both fetches; an IO, argument or memory
                // error leaves result null.
                try {
                    CloudFetcher.checkNotCancelled(gate);
                    CachedField firstRaw = cache.fetchArchive(infoSnapshot.keys[primarySlot], gate);
                    // The second slot wraps around: with 4 keys and primarySlot 3, keys[3] and
                    // keys[0] are read.
                    CachedField secondRaw = cache.fetchArchive(infoSnapshot.keys[(primarySlot + 1) % infoSnapshot.keys.length], gate);
                    CloudFetcher.checkNotCancelled(gate);
                    result = new InputSample(infoSnapshot, primarySlot, firstRaw, secondRaw);
                } catch (IOException | IllegalArgumentException | OutOfMemoryError ignored) {
                }
                // A null result is posted as well, so the receiving side also learns of failures.
                cache.mainHandler.post(new RunnableDispatcher(cache, loadReq, infoSnapshot, result, 6));
                return;
            }
            default: {
                FrameSequencer session = (FrameSequencer) first;
                LoadRequest request2 = (LoadRequest) second;
                int times2 = index;
                InputSample result2 = (InputSample) third;
                // The checks and field updates happen under the session's lock.
                synchronized (session) {
                    // A superseded request is ignored entirely and is not released.
                    if (session.isCurrent(request2)) {
                        session.pendingTask = null;
                        // The result must match the request: same fingerprint and slot index, and
                        // a next slot that wraps (with 3 keys and index 2 it must be 0). Its
                        // window must contain the current time, and the field timestamps must
                        // equal both keys. Any mismatch, or a null result, releases the request.
                        if (result2 == null || result2.windowStart != request2.info.fingerprint
                                || result2.index != times2
                                || result2.nextIndex != (times2 + 1) % request2.info.keys.length
                                || !((TimeWindow) result2.window).contains(FrameSequencer.nowSeconds())
                                || ((CachedField) result2.fieldA).timestamp != request2.info.keys[times2]
                                || ((CachedField) result2.fieldB).timestamp != request2.info.keys[result2.nextIndex]) {
                            session.releaseRequest(request2);
                        } else {
                            // A kind 1 qp is wrapped in a kind 2 qp, which is submitted with its
                            // future kept in session.scheduled; a rejected submission releases the
                            // request.
                            qp cont = new qp(1, session, request2, result2);
                            try {
                                session.scheduled = FrameSequencer.executor
                                        .submit(new qp(2, session, request2, cont));
                            } catch (RejectedExecutionException ignored) {
                                session.releaseRequest(request2);
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 1 layout: first is the config, second the controller, third the activity and index the
     * request id.
     */
    public AppOpenTask(LevelPlayInterstitialController show, Activity activity, int rid, AdRequestConfig rcfg) {
        this.kind = 1; this.second = show; this.third = activity; this.index = rid; this.first = rcfg;
    }

    /**
     * Kind 2 layout: first is the config, second the activity reference, third the loader and
     * index the request id.
     */
    public AppOpenTask(YandexAppOpenLoader loader, int rid, WeakReference aref, AdRequestConfig rcfg) {
        this.kind = 2; this.third = loader; this.index = rid; this.second = aref; this.first = rcfg;
    }

    /**
     * Kind 4 layout: index is the primary slot into the window's keys.
     */
    public AppOpenTask(WallpaperCache cloudCache, PendingLoad pendingLoad, TimeWindow infoSnapshot, int primarySlot) {
        this.kind = 4; this.first = cloudCache; this.second = pendingLoad; this.third = infoSnapshot; this.index = primarySlot;
    }
}
