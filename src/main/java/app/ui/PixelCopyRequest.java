/*
 * Holds one sequence of attempts to copy a SurfaceView's pixels into a bitmap, with a 2 second
 * deadline and a retry task. requestCopy starts a copy, PixelCopyListener handles each result, and
 * finish hands the outcome to the BitmapTarget. The holder's e field marks which request is
 * current. finish delivers only while this request is current and then clears that mark, so a
 * request delivers at most once; a request that is no longer current only frees its pending
 * bitmap.
 */
package app.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.PixelCopy;
import android.view.SurfaceView;

import app.clouds.DispatchRunnable;

import com.google.android.gms.internal.ads.em0;

public final class PixelCopyRequest {
    public final BitmapTarget callback;
    /**
     * Fixed at construction as uptimeMillis plus 2000 ms, and checked before each copy and each
     * retry.
     */
    public final long deadline;
    public final RenderTask preCopyHook;
    /**
     * Size recorded at construction; isSurfaceValid fails if the view has since been resized.
     */
    public final int surfaceHeight;
    public final int surfaceWidth;
    public final SurfaceView surfaceView;
    public final em0 holder;
    public final DispatchRunnable timeoutTask;
    /**
     * Incremented for each PixelCopy.request; the listener allows a retry only while this is below
     * 3.
     */
    public int attempts;
    public Bitmap pendingBitmap;
    public boolean inFlight;

    public PixelCopyRequest(em0 holder, SurfaceView surfaceView, RenderTask preCopyHook, BitmapTarget bitmapTarget) {
        this.holder = holder;
        deadline = SystemClock.uptimeMillis() + 2000;
        timeoutTask = new DispatchRunnable(this, 10);
        this.surfaceView = surfaceView;
        this.preCopyHook = preCopyHook;
        callback = bitmapTarget;
        surfaceWidth = surfaceView.getWidth();
        surfaceHeight = surfaceView.getHeight();
    }

    public final void requestCopy() {
        Throwable failure;
        em0 holder = this.holder;
        if ((PixelCopyRequest) holder.e != this) {
            releasePending();
            return;
        }
        try {
            if (!isSurfaceValid() || SystemClock.uptimeMillis() >= deadline) {
                finish("surface changed or deadline expired", null);
                return;
            }
            // The hook runs before each copy attempt, retries included.
            preCopyHook.run();
            attempts++;
            inFlight = true;
            // Results come back on the holder's d_3 handler, which is also where retries are
            // posted.
            PixelCopy.request(surfaceView, pendingBitmap, new PixelCopyListener(this), (Handler) holder.d_3);
            return;
        } catch (RuntimeException e) {
            failure = e;
        } catch (OutOfMemoryError e) {
            failure = e;
        }
        inFlight = false;
        finish("request failed: " + failure.getClass().getSimpleName(), null);
    }

    public final void finish(String string, Bitmap bitmap) {
        em0 holder = this.holder;
        // A request that is no longer current recycles the bitmap it was given instead of
        // delivering it.
        if ((PixelCopyRequest) holder.e != this) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            releasePending();
            return;
        }
        // Clearing the holder first means later calls on this request, such as a pending retry,
        // find it not current and only free memory.
        holder.e = null;
        ((Handler) holder.d_3).removeCallbacks(timeoutTask);
        releasePending();
        if (string != null) {
            Log.w("InfoCapture", "GLSurface PixelCopy ".concat(string));
        } else {
            Log.i("InfoCapture", "actual GLSurface PixelCopy captured: " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
        // A null bitmap is delivered on every failure path, so the callback must handle null.
        callback.deliver(bitmap);
    }

    public final void releasePending() {
        if (pendingBitmap != null) {
            pendingBitmap.recycle();
            pendingBitmap = null;
        }
    }

    public final boolean isSurfaceValid() {
        // False when the size recorded at construction was zero, when the view has changed size or
        // is not shown, or when its surface is no longer valid.
        return surfaceWidth > 0 && surfaceHeight > 0 && surfaceView.getWidth() == surfaceWidth && surfaceView.getHeight() == surfaceHeight && surfaceView.isShown() && surfaceView.getHolder().getSurface().isValid();
    }
}
