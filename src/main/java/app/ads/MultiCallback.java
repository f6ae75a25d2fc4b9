/*
 * Serves as several unrelated callbacks and as a Paint wrapper, reusing the same four fields for
 * each role. The Paint methods treat paint as a Paint, mode as the blend mode, and shader and
 * filter as the last values set. The feed listener reads filter as an OrbitalFeed; the Yandex
 * listener carries a request id, loader, activity reference and config; the future combiner and
 * billing failure handler read their own layouts. Most methods cast fields without checks, so only
 * those matching the constructor used may be called. Stroke cap, join and style travel as small
 * integer codes that the getter and setter pairs translate both ways.
 */
package app.ads;

import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;

import billing.BillingErrorCode;
import billing.BillingOverrideClient;

import app.bootstrap.Catalog;
import app.bootstrap.ResultListener;

import app.clouds.CloudFetcher;

import app.dispatch.RunnableDispatcher;

import com.google.android.gms.internal.measurement.cg_2;
import com.google.android.gms.internal.measurement.ec_2;
import com.google.android.gms.internal.measurement.l0_2;
import com.google.android.gms.internal.measurement.rg;
import com.google.android.gms.internal.measurement.sg;
import com.google.android.gms.internal.measurement.zd_2;
import com.google.android.gms.internal.play_billing.t_2;
import com.google.common.util.concurrent.ListenableFuture;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener;

import dispatch.FeedHandle;

import app.earthmoon.FeedFailureTask;
import app.earthmoon.FeedRequest;
import app.earthmoon.OrbitalFeed;

import futures.DirectExecutor;
import futures.FutureUtils;
import futures.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

import overrides.OverrideSource;

import paint.BlendModeHelper;
import paint.ColorFilterHolder;
import paint.PaintConversions;
import paint.PaintListener;

import views.ViewRef;

public final class MultiCallback implements
        AppOpenAdLoadListener,
        ResultCallback,
        ResultListener,
        PaintListener
{
    public final Object paint;
    public Object shader;
    public int mode;
    public Object filter;

    /**
     * Yandex listener form as built by AppOpenTask kind 2: mode is the request id, filter the
     * loader, paint the activity reference and shader the config. The feed listener uses the same
     * slots for its feed, request and handle.
     */
    public MultiCallback(int mode, Object filter, Object paint, Object shader) {
        this.filter = filter;
        this.paint = paint;
        this.mode = mode;
        this.shader = shader;
    }
    /**
     * Future combiner form: mode is how many leading futures in the list call inspects.
     */
    public MultiCallback(zd_2 source, final l0_2 input, int completedFutures, final ArrayList allFutures) {
        this.paint = source;
        this.shader = input;
        this.mode = completedFutures;
        this.filter = allFutures;
    }
    public MultiCallback(final int code, final String tag, final ArrayList firstList, final ArrayList secondList) {
        this.mode = code;
        this.filter = tag;
        this.paint = firstList;
        this.shader = secondList;
    }
    /**
     * Billing override form: filter is the client and shader the continuation that onFailure runs.
     */
    public MultiCallback(BillingOverrideClient billingOverrideClient, final int n, OverrideSource limitedTimeOverrideSyncStrategy, Runnable runnable) {
        this.mode = n;
        this.paint = limitedTimeOverrideSyncStrategy;
        this.shader = runnable;
        this.filter = billingOverrideClient;
    }
    /**
     * Six-slot int, int and boolean arrays, with mode left at 0.
     */
    public MultiCallback() {
        this.paint = new int[6];
        this.shader = new int[6];
        this.filter = new boolean[6];
    }
    /**
     * Header form: name and value pass through CloudFetcher.sanitizeHeader, and the byte array is
     * kept by reference.
     */
    public MultiCallback(final String key, final String value, final int n, final byte[] array) {
        this.mode = n;
        this.paint = array;
        this.shader = CloudFetcher.sanitizeHeader(key);
        this.filter = CloudFetcher.sanitizeHeader(value);
    }

    /**
     * Maps BUTT to 0, ROUND to 1, SQUARE to 2, and a null or unknown cap to 0, matching the codes
     * setStrokeCap2 accepts.
     */
    public final int strokeCapValue() {
        final Paint.Cap strokeCap = ((Paint) paint).getStrokeCap();
        int n;
        if (strokeCap == null) {
            n = -1;
        }
        else {
            n = (strokeCap == Paint.Cap.BUTT) ? 1 : ((strokeCap == Paint.Cap.ROUND) ? 2 : ((strokeCap == Paint.Cap.SQUARE) ? 3 : -1));
        }
        if (n != 1) {
            if (n == 2) {
                return 1;
            }
            if (n != 3) {
                return 0;
            }
            return 2;
        }
        return 0;
    }

    /**
     * Maps MITER to 0, ROUND to 1, BEVEL to 2 and anything else to 0; setStrokeJoin2 takes the
     * same codes.
     */
    public final int strokeJoinValue() {
        final Paint.Join strokeJoin = ((Paint) paint).getStrokeJoin();
        int n;
        if (strokeJoin == null) {
            n = -1;
        }
        else {
            n = (strokeJoin == Paint.Join.MITER) ? 1 : ((strokeJoin == Paint.Join.BEVEL) ? 2 : ((strokeJoin == Paint.Join.ROUND) ? 3 : -1));
        }
        if (n == 1) {
            return 0;
        }
        if (n != 2) {
            if (n == 3) {
                return 1;
            }
            return 0;
        }
        else {
            return 2;
        }
    }

    /**
     * Both tasks go to the same feed handler in this order, so the DeferredTask kind 6 runs before
     * the view's dispatcher.
     */
    @Override
    public final void onLoaded(final Catalog catalog) {
        ((OrbitalFeed) filter).handler
                .post(new DeferredTask(this, (FeedRequest) paint, mode, catalog, (FeedHandle) shader, 6));
        // The GL view that holds this repository receives each catalog it delivers (its lists and
        // names read it), then runs its onReady.
        OrbitalFeed feed = (OrbitalFeed) filter;
        feed.handler.post(new RunnableDispatcher(new ViewRef(feed.sink.view), feed.storage, catalog, feed.sink.view.onReady, 15));
    }

    /**
     * Starts from an already completed future of input and appends one transform for each finished
     * future among the first mode entries; unfinished ones add nothing. With mode 3 and futures 0
     * and 2 done, two transforms are chained.
     */
    @Override
    public final ListenableFuture call() {
        final zd_2 source = (zd_2) paint;
        final l0_2 input = (l0_2) shader;
        final int count = mode;
        final ArrayList list = (ArrayList) filter;
        ListenableFuture completionFuture = FutureUtils.immediate(input);
        for (int i = 0; i < count; ++i) {
            if ((Boolean) FutureUtils.getDone((Future) list.get(i))) {
                // A present element cannot be cast to the expected type.
                if (((List) source.b).get(i) != null) {
                    throw new ClassCastException();
                }
                final ec_2 step = new ec_2(1);
                final int a = sg.a;
                final rg factory = cg_2.a();
                completionFuture = FutureUtils.transform(completionFuture, new zd_2(factory, 4, step), DirectExecutor.INSTANCE);
            }
        }
        return completionFuture;
    }

    /**
     * Keeps the holder in filter; a null holder removes the paint's color filter.
     */
    public void setColorFilter2(final ColorFilterHolder h) {
        filter = h;
        ((Paint) paint).setColorFilter((h == null) ? null : h.colorFilter);
    }

    public void setFilterBitmap2(final int n) {
        ((Paint) paint).setFilterBitmap(n != 0);
    }

    /**
     * Scales 0..1 to 0..255 with half-to-even rounding: 0.5 gives 127.5, which becomes 128, and
     * 1.0 gives 255.
     */
    public void setAlpha2(final float n) {
        ((Paint) paint).setAlpha((int)(float)Math.rint(n * 255.0f));
    }

    public void setStrokeWidth2(final float strokeWidth) {
        ((Paint) paint).setStrokeWidth(strokeWidth);
    }

    public void setShader2(final Shader shader) {
        this.shader = shader;
        ((Paint) this.paint).setShader(shader);
    }

    public void setColor2(long color) {
        ((Paint) this.paint).setColor(PaintConversions.toArgb(color));
    }

    /**
     * The cached mode skips repeated calls, and a fresh Paint wrapper starts at 3, so
     * setBlendMode(3) there changes nothing. API 29 and newer uses BlendModeHelper; older versions
     * get a PorterDuffXfermode converted from the same code.
     */
    public final void setBlendMode(final int b) {
        if (this.mode == b) {
            return;
        }
        this.mode = b;
        final Paint paint = (Paint) this.paint;
        if (Build.VERSION.SDK_INT >= 29) {
            BlendModeHelper.INSTANCE.setBlendMode(paint, b);
            return;
        }
        paint.setXfermode(new PorterDuffXfermode(PaintConversions.toPorterDuffMode(b)));
    }

    @Override
    public final void onError(final int rid, final String url) {
        ((OrbitalFeed) filter).handler
                .post(new FeedFailureTask(this, (FeedRequest) paint, mode, (FeedHandle) shader, url, rid));
    }

    /**
     * 0 or any unknown code gives BUTT, 1 gives ROUND, 2 gives SQUARE.
     */
    public void setStrokeCap2(final int n) {
        ((Paint) paint).setStrokeCap(((n == 2) ? Paint.Cap.SQUARE : ((n == 1) ? Paint.Cap.ROUND : ((n == 0) ? Paint.Cap.BUTT : Paint.Cap.BUTT))));
    }

    /**
     * 0 or any unknown code gives MITER, 1 gives ROUND, 2 gives BEVEL.
     */
    public void setStrokeJoin2(final int n) {
        ((Paint) paint).setStrokeJoin(((n == 0) ? Paint.Join.MITER : ((n == 2) ? Paint.Join.BEVEL : ((n == 1) ? Paint.Join.ROUND : Paint.Join.MITER))));
    }

    /**
     * Timeouts and other errors report different first codes with the same OVERRIDE_FAILED result.
     * The continuation in shader runs in both cases, so the waiting flow proceeds.
     */
    public final void onFailure(final Throwable t) {
        final BillingOverrideClient client = (BillingOverrideClient) filter;
        if (t instanceof TimeoutException) {
            client.handleBillingOverrideError(102, 28, BillingErrorCode.OVERRIDE_FAILED);
            t_2.i("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", t);
        }
        else {
            client.handleBillingOverrideError(95, 28, BillingErrorCode.OVERRIDE_FAILED);
            t_2.i("BillingClientTesting", "An error occurred while retrieving billing override.", t);
        }

        final Runnable c2 = (Runnable) shader;
        c2.run();
    }

    /**
     * 1 gives STROKE; any other value gives FILL.
     */
    public void setStyle2(final int n) {
        ((Paint) paint).setStyle((n == 1) ? Paint.Style.STROKE : Paint.Style.FILL);
    }
    /**
     * Paint wrapper form: mode starts at 3, and filter and shader start as null.
     */
    public MultiCallback(Paint paint) {
        this.paint = paint; mode = 3;
    }

    /**
     * Yandex app-open load answer (built as (requestId, loader, activityRef, config)): continues
     * on the main thread as DeferredTask kind 1 (loaded) or 2 (failed).
     */
    @Override
    public final void onAdLoaded(com.yandex.mobile.ads.appopenad.AppOpenAd ad) {
        YandexAppOpenLoader.mainHandler.post(new DeferredTask(mode, 1, this, paint, ad, shader));
    }

    @Override
    public final void onAdFailedToLoad(com.yandex.mobile.ads.common.AdRequestError error) {
        YandexAppOpenLoader.mainHandler.post(new DeferredTask(mode, 2, this, paint, error, shader));
    }
}
