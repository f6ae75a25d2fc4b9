/*
 * Shows a PreviewFrame in one of two ways. Below API 31, or without hardware acceleration, the
 * frame simply draws its own background. Otherwise a BlurTextureListener session's container is
 * placed inside the frame. show() switches the current frame and creates or reuses the session.
 * pause() and clear() stop polling and tear the session down through releaseSession(), which
 * detaches the container and stops any renderer on the GL thread or an executor. While active and
 * not suspended, pollTask is kept posted 34 ms ahead on the main looper. The active and suspended
 * flags gate both showing and polling.
 */
package app.ui;

import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.RootActivity;
import app.clouds.DispatchRunnable;
import app.earthmoon.ExecutorHolder;
import app.earthmoon.ViewEventTask;

import opengl.MissionExport;
import opengl.MyOGLView;

public final class CrossfadeController {
    /**
     * Per-thread scratch arrays reused by drawView, so no array is allocated per drawn view.
     */
    public static final ThreadLocalScratch intScratch = new ThreadLocalScratch(new ArraySupplier(0), 0);
    public static final ThreadLocalScratch floatScratch = new ThreadLocalScratch(new ArraySupplier(1), 1);
    public final MissionPanel host;
    public BlurTextureListener session;
    public final RootActivity activity;
    public PreviewFrame current;
    public boolean active;
    public boolean suspended;
    public long startedAt;
    /**
     * Incremented for each new session and passed to it as the session's number.
     */
    public long sessionCounter;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DispatchRunnable pollTask = new DispatchRunnable(this, 11);

    public CrossfadeController(RootActivity act, MissionPanel panel) {
        this.activity = act;
        this.host = panel;
    }

    /**
     * Draws a view onto the canvas at its on-screen position relative to windowLoc, with the
     * view's transform and alpha applied. Example: view at screen (100,200), window at (0,50),
     * matrix moving the origin by (10,0). The canvas is translated by (90,150), and the
     * concatenated matrix adds the 10 back.
     */
    public static void drawView(Canvas cvs, View view, int[] windowLoc) {
        // Skips null views, views that are not VISIBLE (0), and fully transparent views.
        if (view == null || view.getVisibility() != 0) {
            return;
        }
        if (view.getAlpha() == 0.0f) {
            return;
        }
        int[] loc = (int[]) intScratch.get();
        view.getLocationOnScreen(loc);
        int saveCount = cvs.save();
        float[] matrixVals = (float[]) floatScratch.get();
        // Mapping the origin through the view matrix gives the matrix's own offset. It is
        // subtracted here because cvs.concat applies it again.
        matrixVals[1] = 0.0f;
        matrixVals[0] = 0.0f;
        view.getMatrix().mapPoints(matrixVals);
        cvs.translate((loc[0] - windowLoc[0]) - matrixVals[0], (loc[1] - windowLoc[1]) - matrixVals[1]);
        cvs.concat(view.getMatrix());
        if (view.getAlpha() < 1.0f) {
            // Partial alpha is drawn through an offscreen layer. For example, alpha 0.5 gives
            // round(127.5) = 128.
            int saveCount2 = cvs.saveLayerAlpha(0.0f, 0.0f, view.getWidth(), view.getHeight(), Math.round(view.getAlpha() * 255.0f));
            view.draw(cvs);
            cvs.restoreToCount(saveCount2);
        } else {
            view.draw(cvs);
        }
        cvs.restoreToCount(saveCount);
    }

    public final void show(PreviewFrame pv) {
        if (this.suspended) {
            return;
        }
        boolean sameView = this.current == pv;
        // Re-showing the active frame with an aligned session only refreshes the transform and
        // keeps polling.
        if (sameView && this.active) {
            if (this.session != null && this.session.isAligned()) {
                this.session.updateTransform();
                scheduleNextFrame();
                return;
            } else if (Build.VERSION.SDK_INT >= 31 && this.activity.mainScreen.isHardwareAccelerated()) {
                releaseSession();
            } else {
                this.current.drawBackground = true;
                this.current.setVisibility(0);
                this.current.invalidate();
                return;
            }
        }
        // The previous frame has its content removed before the new one takes over.
        if (this.current != null && this.current != pv) {
            this.current.setContent(null, false);
        }
        this.current = pv;
        this.active = true;
        this.startedAt = SystemClock.uptimeMillis();
        // The plain-background path returns without scheduling pollTask.
        if (Build.VERSION.SDK_INT < 31 || !this.activity.mainScreen.isHardwareAccelerated()) {
            this.current.drawBackground = true;
            this.current.setVisibility(0);
            this.current.invalidate();
            return;
        }
        // An unaligned session is discarded so a new one is created.
        if (this.session != null && !this.session.isAligned()) {
            releaseSession();
        }
        // The counter is advanced after use, so the first session gets 1.
        if (this.session == null) {
            this.session = new BlurTextureListener(this, this.sessionCounter + 1);
            this.sessionCounter++;
        }
        BlurTextureListener renderer = this.session;
        FrameLayout content = renderer.container;
        TextureView textureView = renderer.textureView;
        // Reattaches the session's saved surface texture if the TextureView has lost its own.
        if (renderer.surfaceTexture != null && !textureView.isAvailable()) {
            textureView.setSurfaceTexture(renderer.surfaceTexture);
        }
        renderer.host.current.setContent(content, true);
        content.post(new DeferredAction2(renderer, 2));
        scheduleNextFrame();
    }

    /**
     * Does nothing unless a frame is actively shown and the controller is not suspended. The frame
     * stays current but drops its content and draws its background.
     */
    public final void pause() {
        if (!this.active || this.suspended || this.current == null) {
            return;
        }
        this.active = false;
        this.handler.removeCallbacks(this.pollTask);
        releaseSession();
        if (this.current != null) {
            PreviewFrame pv = this.current;
            pv.setContent(null, true);
            pv.drawBackground = true;
            pv.setVisibility(0);
            pv.invalidate();
        }
    }

    /**
     * The field is cleared first and the released flag is checked, so repeated calls tear a
     * session down only once.
     */
    public final void releaseSession() {
        BlurTextureListener session = this.session;
        this.session = null;
        if (session == null || session.released) {
            return;
        }
        session.released = true;
        // Detaches the session container from whatever parent holds it.
        if (session.container.getParent() instanceof ViewGroup) {
            ((ViewGroup) session.container.getParent()).removeView(session.container);
        }
        MissionExport renderer = session.renderer;
        // Without a renderer the session releases itself directly. With one, the renderer is asked
        // to stop and a ViewEventTask finishes the work.
        if (renderer == null) {
            session.release();
        } else {
            MyOGLView glView = session.host.activity.glView;
            renderer.requestStop();
            // While the GL view is paused the task goes to the executor instead of the GL thread
            if (glView.paused) {
                ExecutorHolder.executor.execute(new ViewEventTask(glView, renderer, 0));
                return;
            }
            glView.queueEvent(new ViewEventTask(glView, renderer, 1));
            // A render is requested after queuing so the GL view processes the event.
            glView.requestRender();
        }
    }

    public final void scheduleNextFrame() {
        // Removing first keeps at most one pollTask pending.
        this.handler.removeCallbacks(this.pollTask);
        if (this.active && !this.suspended) {
            this.handler.postDelayed(this.pollTask, 34L);
        }
    }

    /**
     * Unlike pause(), this forgets the current frame and calls setContent with false.
     */
    public final void clear() {
        this.active = false;
        this.handler.removeCallbacks(this.pollTask);
        if (this.current != null) {
            this.current.setContent(null, false);
        }
        this.current = null;
        releaseSession();
    }
}
