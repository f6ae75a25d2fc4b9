/*
 * Defers one of many calls until run by packing a kind selector and three untyped arguments, so
 * any of those calls can be posted as a single Runnable. run switches on kind and casts the
 * arguments back to the types that branch expects, so a mismatched argument fails with
 * ClassCastException only when the task runs, not when it is built. Most branches forward straight
 * to one method. Several branches carry their own logic for billing results, screen capture, asset
 * thumbnails, catalog setup, an image cache and a view's minimum height.
 */
package ads;

import ada.Addons.MyBillingManager;

import analytics.AdAnalytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.RootActivity;

import app.pointer.input.BillingSettings;

import app.ads.DispatchRunnable;

import com.android.billingclient.api.Purchase;
import com.deluxeware.earthmoon.wp.R;
import com.google.android.gms.internal.ads.em0;
import com.google.android.gms.internal.ads.ro0;
import com.ironsource.c7_2;
import com.ironsource.ck;
import com.ironsource.d5_2;
import com.ironsource.dh;
import com.ironsource.go;
import com.ironsource.hm;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.ml;
import com.ironsource.p4;
import com.ironsource.p4$c;
import com.ironsource.w6_2;
import com.ironsource.w6_2$a;
import com.ironsource.wm;
import com.ironsource.x5_2;
import com.ironsource.zj;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesOrchestrator$Companion$canMakePayments$2$1;
import com.revenuecat.purchases.google.attribution.GoogleDeviceIdentifiersFetcher;
import com.revenuecat.purchases.interfaces.Callback;
import com.revenuecat.purchases.ui.revenuecatui.components.video.MediaPlayerThreadOwner;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

import app.clouds.PurchaseCallback;
import app.clouds.RightsManager;

import app.ui.OrbitalPanel;
import app.ui.CircleTouchButton;
import app.ui.MissionPanel;
import app.ui.LayerPanel;
import app.ui.BitmapTarget;
import app.ui.RenderTask;
import app.ui.MissionInfo;
import app.ui.MapOverlay;
import app.ui.MultiRoleHolder;
import app.ui.VisibilityTask;
import app.ui.ScreenCapture;
import app.ui.ScreenCapturer;
import app.ui.PixelCopyRequest;

import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig;
import io.appmetrica.analytics.idsync.impl.G;
import io.appmetrica.analytics.idsync.impl.J;
import io.appmetrica.analytics.idsync.impl.q_2;
import io.appmetrica.analytics.impl.O0;
import io.appmetrica.analytics.impl.e0_2;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import opengl.MyOGLView;

import storage.LayerSettingsStore;

import app.dispatch.RunnableDispatcher;

import c9.DisplayUtil;

import w7.j_2;

import yads.b93;
import yads.cm;
import yads.ei0;
import yads.em5;
import yads.h62;
import yads.im5;
import yads.n8_2;
import yads.n93;
import yads.r93;
import yads.u93;
import yads.ua3;
import yads.uj5;
import yads.v93;
import yads.x60;
import yads.xk2;
import yads.zp;

/**
 * Runs one of several deferred calls, chosen by {@code kind}, on the three stored arguments.
 */
public final class TaskRunner implements Runnable {

    /**
     * Values 0 to 28 have their own case in run, and every other value, negative ones included,
     * reaches the default branch.
     */
    public final int kind;
    /**
     * The meaning of each argument differs per branch and is fixed only by the cast that kind
     * applies in run.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunner(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kinds 0 to 20 only cast the three arguments and pass them to the named method, in
            // the positions that method expects.
            case 0:
                q_2.a((J) this.first, (q_2) this.second, (G) this.third);
                return;
            case 1:
                ((cm) this.first).b((h62) this.second, (ei0) third);
                return;
            case 2:
                ((n93) this.first).a((xk2) this.second, (r93) this.third);
                return;
            case 3:
                ((u93) this.first).a((v93) this.second, (b93) this.third);
                return;
            case 4:
                ua3.a((ua3) this.first, (im5) this.second, (em5) this.third);
                return;
            case 5:
                ((uj5) this.first).b((h62) this.second, (ei0) third);
                return;
            case 6:
                zp.a((zp) this.first, (n8_2) this.second, (x60) this.third);
                return;
            case 7:
                c7_2.b((c7_2) this.first, (zj) this.second, (dh) this.third);
                return;
            case 8:
                ck.d((InitRequest) this.first, (Context) second, (InitListener) third);
                return;
            case 9:
                d5_2.b((d5_2) this.first, (ImpressionDataListener) this.second, (ImpressionData) third);
                return;
            case 10:
                go.Q((go) this.first, (AdapterNativeAdData) this.second, (AdapterNativeAdViewBinder) third);
                return;
            case 11:
                hm.r((hm) this.first, (LevelPlayAdError) second, (LevelPlayAdInfo) third);
                return;
            case 12:
                hm.b((Activity) this.first, (hm) this.second, (String) third);
                return;
            case 13:
                ml.m((LevelPlayAdInfo) this.first, (LevelPlayAdError) this.second, (ml) third);
                return;
            case 14:
                p4$c.b((p4) this.first, (String) this.second, (p4.d) third);
                return;
            case 15:
                w6_2$a.b((w6_2) this.first, (View) this.second, (View) third);
                return;
            case 16:
                wm.d((Context) this.first, (LevelPlayInitRequest) this.second, (LevelPlayInitListener) third);
                return;
            case 17:
                x5_2.I((x5_2) this.first, (View) this.second, (FrameLayout.LayoutParams) third);
                return;
            case 18:
                PurchasesOrchestrator$Companion$canMakePayments$2$1.b((w7.c) this.first, (AtomicBoolean) this.second,
                        (Callback) third);
                return;
            case 19:
                GoogleDeviceIdentifiersFetcher.a((GoogleDeviceIdentifiersFetcher) this.first, (Application) this.second, (sd.c) third);
                return;
            case 20:
                MediaPlayerThreadOwner.c((MediaPlayerThreadOwner) this.first, (Surface) this.second, (CountDownLatch) third);
                return;
            case 21:
                CustomerInfo customerInfo = (CustomerInfo) this.second;
                PurchaseCallback purchaseCallback = (PurchaseCallback) third;
                // The customer info is applied through the RightsManager held in the ro0's e_3
                // field, with true as the second argument; a false result reports failure to the
                // callback, and a true result reports success.
                if (!((RightsManager) ((ro0) this.first).e_3).applyCustomerInfo(customerInfo, true)) {
                    purchaseCallback.onFailure();
                } else {
                    purchaseCallback.onSuccess();
                }
                return;
            case 22: {
                MyBillingManager billingManager = (MyBillingManager) this.first;
                j_2 billingResult = (j_2) this.second;
                List list = (List) third;
                // Results that arrive after the manager is disposed are dropped, with no toast,
                // report or query.
                if (billingManager.disposed) {
                    return;
                }
                int responseCode = billingResult.a;
                // A zero code with a purchase list scans every purchase. A zero code with a null
                // list skips this block and, since 0 is neither 7 nor 1, ends in the
                // incomplete-purchase toast and a report of code 0.
                if (responseCode == 0 && list != null) {
                    boolean anyEntitled = false;
                    boolean anyPending = false;
                    for (Purchase purchase : (List<Purchase>) list) {
                        // The flags are ORed across the whole list with no early exit, so one
                        // entitled purchase and one purchase with state 2 anywhere in the list are
                        // enough to set each flag.
                        anyEntitled |= billingManager.isPurchaseEntitled(purchase, null);
                        anyPending |= purchase.b() == 2;
                    }
                    if (anyEntitled) {
                        BillingSettings entitlements = billingManager.entitlements;
                        // Setting the flag and refreshing happen inside one block synchronized on
                        // the settings object; saving follows outside that lock.
                        synchronized (entitlements) {
                            entitlements.legacyNoAds = true;
                            entitlements.refresh();
                        }
                        billingManager.saveEntitlementState();
                    }
                    if (anyPending) {
                        MyBillingManager.showToast(R.string.billing_purchase_pending);
                    }
                    // Purchases are queried again after every successful result, whether or not
                    // anything was entitled or pending.
                    billingManager.queryAllPurchases();
                    return;
                }
                // Code 7 only re-queries purchases and code 1 ends quietly. Any other non-zero
                // code shows the incomplete toast and reports the code under billing_purchase.
                if (responseCode == 7) {
                    billingManager.queryAllPurchases();
                } else if (responseCode != 1) {
                    MyBillingManager.showToast(R.string.billing_purchase_incomplete);
                    AdAnalytics.report(responseCode, "billing_purchase");
                }
                return;
            }
            case 23: {
                ScreenCapturer capturer = (ScreenCapturer) this.first;
                VisibilityTask onCaptured = (VisibilityTask) this.second;
                VisibilityTask onDone = (VisibilityTask) third;
                // The last capture becomes the overlay bitmap and its slot is emptied, so
                // previousCapture is null from here on, whichever path follows.
                capturer.overlayBitmap = capturer.previousCapture;
                capturer.previousCapture = null;
                // Capture proceeds only when the capturer is not paused and the main screen has a
                // positive width and height; otherwise the else branch frees the overlay and
                // finishes at once.
                if (!capturer.paused && capturer.activity.mainScreen.getWidth() > 0
                        && capturer.activity.mainScreen.getHeight() > 0) {
                    capturer.capturing = true;
                    // The current generation becomes this capture's id and is given both to the
                    // delayed task and to each BitmapTarget, tying all of them to this request.
                    int captureId = capturer.generation;
                    ((Handler) capturer.delayedTasks.d_3).postDelayed(new DispatchRunnable(capturer, captureId, onDone, 11), 2500L);
                    RootActivity activity = capturer.activity;
                    WeakReference lastActivity = ScreenCapture.lastActivity;
                    View overlay = MapOverlay.overlayView;
                    // Window capture is used only when this activity is the current one and the
                    // overlay view exists, is VISIBLE (0) and has alpha above zero; any other
                    // state uses the GL path.
                    if (activity != null && RootActivity.current() == activity && overlay != null
                            && overlay.getVisibility() == 0 && overlay.getAlpha() > 0.0f) {
                        ScreenCapture.captureWindow(capturer.activity, new BitmapTarget(capturer, captureId, onCaptured, onDone));
                    } else {
                        // Read the pixels back from the GL surface instead of the window.
                        em0 copyRequests = capturer.delayedTasks;
                        MyOGLView glView = capturer.activity.glView;
                        Objects.requireNonNull(glView);
                        RenderTask renderTask = new RenderTask(glView, 0);
                        BitmapTarget target = new BitmapTarget(capturer, captureId, onCaptured, onDone);
                        // Only one copy request is outstanding at a time: the earlier one loses
                        // its retry callback; its bitmap is freed now unless a copy is in flight.
                        PixelCopyRequest previous = (PixelCopyRequest) copyRequests.e;
                        copyRequests.e = null;
                        if (previous != null) {
                            ((Handler) copyRequests.d_3).removeCallbacks(previous.timeoutTask);
                            if (!previous.inFlight) {
                                previous.releasePending();
                            }
                        }
                        PixelCopyRequest request = new PixelCopyRequest(copyRequests, glView, renderTask, target);
                        int height = request.surfaceHeight;
                        int width = request.surfaceWidth;
                        // The new request is registered before the surface check, so it is the
                        // outstanding one even when it finishes at once.
                        copyRequests.e = request;
                        Throwable failure;
                        try {
                            if (request.isSurfaceValid()) {
                                // The copy is scaled so its longer side is at most 640 px and is
                                // never enlarged: a 1280 by 720 surface gives scale 0.5 and a 640
                                // by 360 bitmap, while 320 by 200 keeps scale 1. Each side is at
                                // least 1 px.
                                float scale = Math.min(1.0f, (float) Math.min(640, 640) / Math.max(width, height));
                                request.pendingBitmap = Bitmap.createBitmap(Math.max(1, Math.round(width * scale)),
                                        Math.max(1, Math.round(height * scale)), Bitmap.Config.ARGB_8888);
                                request.requestCopy();
                                return;
                            }
                            request.finish("surface unavailable", null);
                            return;
                        } catch (RuntimeException e) {
                            failure = e;
                        } catch (OutOfMemoryError e) {
                            failure = e;
                        }
                        request.finish("allocation/request failed: ".concat(failure.getClass().getSimpleName()), null);
                    }
                } else {
                    Log.w("InfoCapture", "capture unavailable: destroyed or zero UI viewport");
                    // The overlay taken from previousCapture is recycled here because no capture
                    // will use it, and onDone then runs synchronously on this thread.
                    Bitmap previousBitmap = capturer.overlayBitmap;
                    if (previousBitmap != null) {
                        previousBitmap.recycle();
                        capturer.overlayBitmap = null;
                    }
                    onDone.run();
                }
                return;
            }
            case 24: {
                LayerPanel panel = (LayerPanel) this.first;
                String assetPath = (String) this.second;
                ImageView imageView = (ImageView) third;
                Bitmap bitmap = null;
                // Try-with-resources closes the stream whether or not decoding succeeds.
                try (InputStream stream = panel.activity.getAssets().open(assetPath)) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Sample size 8 decodes at one eighth of each dimension, so a 2048 by 1024
                    // asset becomes a 256 by 128 thumbnail.
                    options.inSampleSize = 8;
                    bitmap = BitmapFactory.decodeStream(stream, null, options);
                } catch (Exception e) {
                    // A missing or unreadable asset just leaves the thumbnail empty.
                }
                if (bitmap != null) {
                    // The cache is written under its own lock before the kind-8 dispatch hands the
                    // bitmap to the UI thread; a null decode result leaves both the cache and the
                    // view untouched.
                    synchronized (panel.itemCache) {
                        panel.itemCache.put(assetPath, bitmap);
                    }
                    panel.activity.runOnUiThread(new RunnableDispatcher(panel, assetPath, imageView, bitmap, 8));
                }
                return;
            }
            case 25: {
                MissionPanel panel = (MissionPanel) this.first;
                ro0 catalog = (ro0) this.second;
                RootActivity activity = (RootActivity) third;
                SharedPreferences prefs = panel.prefs;
                // A locked panel ignores the loaded catalog entirely.
                if (!panel.locked) {
                    panel.catalog = catalog;
                    // The selection holder is sized to the number of catalog items.
                    panel.selectionState = new MultiRoleHolder(((List) catalog.d).size());
                    // When prefs has no catalogObjects key, every item id is set to true in the
                    // settings and the settings are saved; existing preferences are left as they
                    // are.
                    if (!prefs.contains("catalogObjects")) {
                        for (MissionInfo info : (List<MissionInfo>) panel.catalog.d) {
                            panel.settings.put2(info.id, true);
                        }
                        LayerSettingsStore.save(prefs, panel.settings);
                    }
                    activity.refreshLayerCatalog();
                    // One marker button is created per catalog item and added with wrap-content
                    // size (-2) and top-left gravity (51), starting GONE (8); layoutMarkers and
                    // updateSubscription run only once all markers exist.
                    for (int i = 0; i < ((List) panel.catalog.d).size(); i++) {
                        View button = new CircleTouchButton(panel);
                        panel.markers.add(button);
                        panel.mapView.addView(button, new FrameLayout.LayoutParams(-2, -2, 51));
                        button.setVisibility(8);
                    }
                    panel.layoutMarkers();
                    panel.updateSubscription();
                }
                return;
            }
            case 26: {
                OrbitalPanel panel = (OrbitalPanel) this.first;
                String key = (String) this.second;
                Bitmap bitmap = (Bitmap) third;
                LinkedHashMap bitmapCache = panel.bitmapCache;
                // The key leaves the pending set before anything else, so it is cleared even when
                // the panel is closed or the load produced no bitmap.
                panel.pendingLoads.remove(key);
                // A closed panel recycles the delivered bitmap instead of caching or showing it.
                if (panel.closed) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                } else {
                    if (bitmap != null) {
                        bitmapCache.put(key, bitmap);
                        // Keep only the six most recently added images.
                        while (bitmapCache.size() > 6) {
                            // Each pass removes the first entry in the map's iteration order, so
                            // with seven entries one pass brings the size back to six.
                            bitmapCache.remove(bitmapCache.keySet().iterator().next());
                        }
                    }
                    // The image is shown only if the panel is active and this key is still the
                    // selected one, and only when both the image view and the status text exist; a
                    // result for another key is cached but not displayed.
                    if (panel.active && key.equals(panel.selectedKey)) {
                        ImageView orbitalImage = panel.orbitalImage;
                        if (orbitalImage != null) {
                            TextView statusText = panel.statusText;
                            if (statusText != null) {
                                // On success the image is set and the status text is hidden as
                                // GONE; a null bitmap leaves the image unchanged and shows the
                                // unavailable message.
                                if (bitmap != null) {
                                    orbitalImage.setImageBitmap(bitmap);
                                    panel.statusText.setVisibility(8);
                                } else {
                                    statusText.setText(R.string.orbital_unavailable);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 27:
                View view = (View) this.first;
                View view2 = (View) this.second;
                View view3 = (View) third;
                // Nothing changes while the first view has no height yet.
                if (view.getHeight() > 0) {
                    int measuredHeight = 0;
                    // The second view adds its measured height, bottom margin and 16 dp of spacing
                    // only when it is not GONE (8). For example, a bottom of 400 with the second
                    // view gone gives a minimum height of 400.
                    if (view2.getVisibility() != 8) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view2.getLayoutParams();
                        measuredHeight = DisplayUtil.dpToPx(16.0f) + layoutParams.bottomMargin + view2.getMeasuredHeight();
                    }
                    int bottom = view.getBottom() + measuredHeight;
                    // The minimum height is written only when it differs from the current value.
                    if (view3.getMinimumHeight() != bottom) {
                        view3.setMinimumHeight(bottom);
                        return;
                    }
                    return;
                }
                return;
            // Kind 28 and the default case forward their arguments just as kinds 0 to 20 do.
            case 28:
                O0.a((O0) this.first, (PluginErrorDetails) this.second, (String) third);
                return;
            default:
                e0_2.a((e0_2) this.first, (Context) this.second, (AppMetricaLibraryAdapterConfig) third);
                return;
        }
    }
}
