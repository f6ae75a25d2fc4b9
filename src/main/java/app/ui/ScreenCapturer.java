/*
 * Composes a capture of the main screen. A scene bitmap passed in is painted over with the fade
 * layer, the main HUD and either the overlay bitmap or the apply label, then handed to a single
 * background executor. A generation counter, together with the capturing and paused flags, decides
 * whether a callback still belongs to the current capture, and finishCapture bumps the generation
 * so late callbacks from older captures are rejected. finishCapture also frees bitmaps no longer
 * needed, cancels a pending pixel copy request, queues a render task on the GL thread and posts
 * completion to the main thread.
 */
package app.ui;

import android.os.Handler;

import app.RootActivity;
import app.ads.DeferredTask;
import app.ads.DispatchRunnable;

import com.deluxeware.earthmoon.wp.R;
import com.google.android.gms.internal.ads.em0;

import opengl.MyOGLView;

public final class ScreenCapturer {
    public final RootActivity activity;
    public final android.widget.ImageView overlayView;
    /**
     * A single worker thread runs the handed-off tasks one at a time, in submission order.
     */
    public final java.util.concurrent.ExecutorService executor =
            java.util.concurrent.Executors.newSingleThreadExecutor();
    public final em0 delayedTasks =
            new em0(29);
    /**
     * Recycled and cleared by finishCapture when it is called with keepCapture false.
     */
    public android.graphics.Bitmap previousCapture;

    /**
     * Optional image drawn over the capture instead of the apply label;
     * recycled once used.
     */
    public android.graphics.Bitmap overlayBitmap;

    public android.graphics.Bitmap hudBitmap;

    /**
     * True while a capture is in progress.
     */
    public boolean capturing;
    /**
     * While set, isCaptureValid rejects every generation.
     */
    public boolean paused;
    /**
     * stale async callbacks from older captures
     * must not replace or clean up state owned by a later capture.
     */
    public int generation;

    /**
     * Adds a hidden full-size image view just below the info screen.
     */
    public ScreenCapturer(RootActivity activity) {
        this.activity = activity;

        overlayView = new android.widget.ImageView(activity);
        // The view starts invisible and stretches its bitmap to fill the root exactly.
        overlayView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        overlayView.setVisibility(android.view.View.INVISIBLE);
        android.widget.RelativeLayout root =
                (android.widget.RelativeLayout) activity.findViewById(
                        R.id.main_root);
        root.addView(overlayView,
                root.indexOfChild(activity.infoScreen),
                new android.widget.RelativeLayout.LayoutParams(
                        android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                        android.widget.RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Draws a view into a canvas whose coordinates match the view's parent. It moves to the view's
     * left and top and applies its transform matrix. For alpha below 1 it adds an alpha layer,
     * e.g. alpha 0.5 gives layer alpha 128. restoreToCount undoes the layer and the transforms in
     * one step.
     */
    public static void drawView(android.view.View v, android.graphics.Canvas c) {
        int save = c.save();
        c.translate(v.getLeft(), v.getTop());
        c.concat(v.getMatrix());
        if (v.getAlpha() < 1f) {
            c.saveLayerAlpha(0, 0, v.getWidth(), v.getHeight(),
                    Math.round(v.getAlpha() * 255f),
                    android.graphics.Canvas.ALL_SAVE_FLAG);
        }
        v.draw(c);
        c.restoreToCount(save);
    }

    public void capture(final int myGen, android.graphics.Bitmap sceneBmp,
                 final java.lang.Runnable onCaptured, final java.lang.Runnable onComplete) {
        RootActivity act = activity;
        // A stale or cancelled capture only frees its bitmap. It doesn't call finishCapture,
        // because state such as the generation may now belong to a later capture.
        if (!isCaptureValid(myGen)) {
            if (sceneBmp != null) sceneBmp.recycle();
            return;
        }
        // The scene bitmap must be at most 640 px on its longer side. E.g. 720 by 400 is rejected,
        // and the capture ends without keeping the previous one.
        if (sceneBmp == null || Math.max(sceneBmp.getWidth(), sceneBmp.getHeight()) > 640) {
            android.util.Log.w("InfoCapture",
                    "scene Bitmap unavailable or outside capture bounds");
            if (sceneBmp != null) sceneBmp.recycle();
            finishCapture(onComplete, false);
            return;
        }
        try {
            android.graphics.Canvas canvas2d = new android.graphics.Canvas(sceneBmp);
            // Scales main-screen coordinates down to the bitmap so views drawn at full size land
            // correctly. E.g. a 1080-wide screen into a 540-wide bitmap gives a scale of 0.5.
            canvas2d.scale(
                    (float) sceneBmp.getWidth() / act.mainScreen.getWidth(),
                    (float) sceneBmp.getHeight() / act.mainScreen.getHeight());
            android.view.View glFade = act.findViewById(R.id.gl_fade);
            // Redraws the fade overlay as a black rectangle with the fade view's alpha, e.g. alpha
            // 0.25 gives 64 of 255.
            if (glFade.getVisibility() == android.view.View.VISIBLE &&
                    glFade.getAlpha() > 0f) {
                android.graphics.Paint fp = new android.graphics.Paint();
                fp.setColor(0xFF000000);
                fp.setAlpha(Math.round(glFade.getAlpha() * 255f));
                canvas2d.drawRect(0, 0, act.mainScreen.getWidth(),
                        act.mainScreen.getHeight(), fp);
            }

            android.view.View mainHud = act.findViewById(R.id.main_hud);
            int savedHudVis = mainHud.getVisibility();
            try {
                // The HUD is made visible just for drawing, and finally restores its earlier
                // visibility even if drawing throws.
                if (savedHudVis != android.view.View.VISIBLE) {
                    mainHud.setVisibility(android.view.View.VISIBLE);
                }
                drawView(mainHud, canvas2d);
            } finally {
                if (mainHud.getVisibility() != savedHudVis) {
                    mainHud.setVisibility(savedHudVis);
                }
            }

            android.view.View applyText = act.findViewById(R.id.textViewApply);
            android.graphics.Bitmap obmp = overlayBitmap;
            // The overlay is stretched over the full main-screen area, which the earlier scale
            // maps onto the whole bitmap.
            if (obmp != null) {
                float sw = act.mainScreen.getWidth();
                float sh = act.mainScreen.getHeight();
                canvas2d.drawBitmap(obmp, null,
                        new android.graphics.RectF(0, 0, sw, sh), null);
                overlayBitmap.recycle();
                overlayBitmap = null;
            } else if (applyText.getVisibility() == android.view.View.VISIBLE) {
                drawView(applyText, canvas2d);
            }
            // This method doesn't recycle the bitmap after this point. The task receives it
            // together with the generation and both callbacks.
            executor.execute(new DeferredTask(myGen, 4, this, sceneBmp, onCaptured, onComplete));
        } catch (RuntimeException | OutOfMemoryError e) {
            android.util.Log.w("InfoCapture",
                    "HUD composition failed: " + e.getClass().getSimpleName());
            sceneBmp.recycle();
            finishCapture(onComplete, false);
        }
    }

    /**
     * Like drawView, but positions the view by its screen location relative to the main screen, so
     * views in other parents line up. getLocationOnScreen already includes the matrix applied to
     * the view's top-left corner, so that mapped point is subtracted before concat. E.g. with
     * translationX 20 the location includes +20, the mapped point is 20, and the concat adds it
     * back once.
     */
    public void drawViewOnScreen(android.view.View v, android.graphics.Canvas c) {
        int[] rootLoc = new int[2];
        int[] viewLoc = new int[2];
        activity.mainScreen.getLocationOnScreen(rootLoc);
        v.getLocationOnScreen(viewLoc);

        float[] mapped = {0, 0};
        v.getMatrix().mapPoints(mapped);

        int save = c.save();
        c.translate((viewLoc[0] - rootLoc[0]) - mapped[0],
                (viewLoc[1] - rootLoc[1]) - mapped[1]);
        c.concat(v.getMatrix());
        if (v.getAlpha() < 1f) {
            c.saveLayerAlpha(0, 0, v.getWidth(), v.getHeight(),
                    Math.round(v.getAlpha() * 255f),
                    android.graphics.Canvas.ALL_SAVE_FLAG);
        }
        v.draw(c);
        c.restoreToCount(save);
    }

    public boolean isCaptureValid(int myGen) {
        // All five conditions must hold, so pausing, a newer generation or a dying activity each
        // invalidate a capture.
        return capturing && !paused && myGen == generation &&
                !activity.isFinishing() && !activity.isDestroyed();
    }

    public void finishCapture(java.lang.Runnable onComplete, boolean keepCapture) {
        if (!keepCapture && previousCapture != null) {
            previousCapture.recycle();
            previousCapture = null;
        }
        if (overlayBitmap != null) {
            overlayBitmap.recycle();
            overlayBitmap = null;
        }
        // Incrementing first invalidates every callback still holding the old generation, and the
        // new value is handed to the completion dispatch.
        final int completedGen = ++generation;
        capturing = false;
        em0 tasks = delayedTasks;
        PixelCopyRequest pending = (PixelCopyRequest) tasks.e;
        tasks.e = null;
        // A pending copy request loses its retry callback; its bitmap is freed now unless a copy
        // is in flight (the listener frees it then).
        if (pending != null) {
            ((Handler) tasks.d_3).removeCallbacks(pending.timeoutTask);
            if (!pending.inFlight) {
                pending.releasePending();
            }
        }
        RootActivity act = activity;
        final MyOGLView glv = act.glView;
        // The render task is queued on the GL thread, then completion is posted to the main thread
        // with completedGen and onComplete.
        glv.queueEvent(new RenderTask(glv, 5));
        ScreenCapture.runOnMainThread(act,
                new DispatchRunnable(this, completedGen, onComplete, 10));
    }
}
