/*
 * Takes a scaled snapshot of the single SurfaceView or TextureView inside the map overlay and
 * hands it to a BitmapTarget, delivering null whenever capture is not possible. captureWindow does
 * its work on the main thread, reposting itself when called elsewhere. It checks the activity and
 * overlay, requires exactly one visible surface, and allocates a bitmap at most 512 px on its
 * longer side. It then reads a TextureView directly or requests a PixelCopy from a SurfaceView.
 * Each AdSession2 carries a generation number taken from captureCount, which runOnMainThread also
 * advances for the same activity.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.RootActivity;

import app.ads.DispatchRunnable;

import app.dispatch.TaskRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class ScreenCapture {
    /**
     * Generation counter: captureWindow increments it and passes the new value to each session,
     * and runOnMainThread increments it when run for the activity of the last capture.
     */
    public static long captureCount;
    /**
     * Held weakly, so remembering the last capturing activity does not keep that activity alive.
     */
    public static WeakReference lastActivity = new WeakReference<>(null);

    /**
     * Scales width i and height i2 so the longer side is at most i3, never enlarging and never
     * going below 1; 2048x1024 with 512 gives 512x256, and 300x200 stays 300x200.
     */
    public static int[] computeScaledSize(int i, int i2, int i3) {
        float minf = Math.min(1.0f, ((float) i3) / ((float) Math.max(i, i2)));
        return new int[]{Math.max(1, (int) (((float) i) * minf)), Math.max(1, (int) (((float) i2) * minf))};
    }

    public static void runOnMainThread(RootActivity rootActivity, DispatchRunnable dispatchRunnable) {
        // Off the main thread the work is reposted through TaskRunnable, and nothing else happens
        // in this call.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(rootActivity, 19, dispatchRunnable));
            return;
        }
        if (rootActivity != null && lastActivity.get() == rootActivity) {
            captureCount++;
        }
        dispatchRunnable.run();
    }

    public static void captureWindow(RootActivity rootActivity, BitmapTarget bitmapTarget) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(rootActivity, 20, bitmapTarget));
            return;
        }
        lastActivity = new WeakReference(rootActivity);
        // The generation is taken after the thread check, so only the main-thread call takes a
        // number.
        long generation = captureCount + 1;
        captureCount = generation;
        RelativeLayout view = MapOverlay.overlayView;
        if (!canCapture(rootActivity, view)) {
            bitmapTarget.deliver(null);
            return;
        }
        ArrayList arrayList = new ArrayList();
        collectSurfaces(view, arrayList);
        // No surface, or more than one, means there is no single source to copy, so null is
        // delivered.
        if (arrayList.size() != 1) {
            bitmapTarget.deliver(null);
            return;
        }
        View surface = (View) arrayList.get(0);
        int width = view.getWidth();
        int height = view.getHeight();
        int surfaceWidth = surface.getWidth();
        int surfaceHeight = surface.getHeight();
        if (surfaceWidth <= 0 || surfaceHeight <= 0) {
            bitmapTarget.deliver(null);
            return;
        }
        // Evaluates to 512, the cap on the longer side of the snapshot.
        int min = Math.min(512, 640);
        int[] scaledSize = computeScaledSize(surfaceWidth, surfaceHeight, min);
        Bitmap bitmap;
        try {
            // Allocation failures are reported as null rather than thrown.
            bitmap = Bitmap.createBitmap(scaledSize[0], scaledSize[1], Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError | IllegalArgumentException e) {
            bitmapTarget.deliver(null);
            return;
        }
        AdSession2 session = new AdSession2(generation, rootActivity, view, width, height, surface, surfaceWidth, surfaceHeight, bitmap, min, bitmapTarget);
        try {
            // A non-SurfaceView here is a TextureView, the only other type collectSurfaces keeps.
            if (!(surface instanceof SurfaceView)) {
                TextureView textureView = (TextureView) surface;
                if (!textureView.isAvailable() || textureView.getBitmap(bitmap) == null) {
                    bitmap.recycle();
                    bitmapTarget.deliver(null);
                    return;
                }
            } else if (!((SurfaceView) surface).getHolder().getSurface().isValid()) {
                bitmap.recycle();
                bitmapTarget.deliver(null);
                return;
            } else {
                // The PixelCopy result arrives later on the main thread through PixelCopyCallback,
                // so this branch returns without running the session.
                PixelCopy.request((SurfaceView) surface, bitmap, new PixelCopyCallback(session, bitmap, bitmapTarget), new Handler(Looper.getMainLooper()));
                return;
            }
        } catch (OutOfMemoryError | RuntimeException e) {
            // Checked because the bitmap may already have been recycled inside the try.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapTarget.deliver(null);
            return;
        }
        // The TextureView frame is already in the bitmap, so the session continues right away
        session.run();
    }

    /**
     * Starting at index i of a path of nested views in arrayList, applies each view's offset,
     * parent scroll and transform down the path. On the way back up it draws every visible later
     * sibling over that view, putting siblings with partial alpha in an alpha layer. The views on
     * the path themselves are not drawn.
     */
    public static void drawChildren(Canvas canvas, ViewGroup viewGroup, ArrayList arrayList, int i) {
        View view = (View) arrayList.get(i);
        int save = canvas.save();
        canvas.translate((float) (view.getLeft() - viewGroup.getScrollX()), (float) (view.getTop() - viewGroup.getScrollY()));
        canvas.concat(view.getMatrix());
        // Recurses only while the path continues and the current view can hold children.
        if (i + 1 < arrayList.size() && (view instanceof ViewGroup)) {
            drawChildren(canvas, (ViewGroup) view, arrayList, i + 1);
        }
        // Restored before the siblings are drawn, since each sibling sets its own transform
        // relative to the parent.
        canvas.restoreToCount(save);
        // Children after the view in index order draw on top of it, so only those are painted.
        for (int indexOfChild = viewGroup.indexOfChild(view) + 1; indexOfChild < viewGroup.getChildCount(); indexOfChild++) {
            View childAt = viewGroup.getChildAt(indexOfChild);
            if (childAt.getVisibility() == 0 && childAt.getAlpha() > 0.0f) {
                int save2 = canvas.save();
                canvas.translate((float) (childAt.getLeft() - viewGroup.getScrollX()), (float) (childAt.getTop() - viewGroup.getScrollY()));
                canvas.concat(childAt.getMatrix());
                if (childAt.getAlpha() < 1.0f) {
                    // Alpha is converted to 0..255; for example, 0.5 gives 128.
                    canvas.saveLayerAlpha(0.0f, 0.0f, (float) childAt.getWidth(), (float) childAt.getHeight(), Math.round(childAt.getAlpha() * 255.0f), 31);
                }
                childAt.draw(canvas);
                canvas.restoreToCount(save2);
            }
        }
    }

    public static void collectSurfaces(View view, ArrayList arrayList) {
        // Hidden or fully transparent views and their whole subtrees are skipped.
        if (view.getVisibility() == 0 && view.getAlpha() > 0.0f) {
            if ((view instanceof SurfaceView) || (view instanceof TextureView)) {
                // The search does not descend below a surface view.
                arrayList.add(view);
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    collectSurfaces(viewGroup.getChildAt(i), arrayList);
                }
            }
        }
    }

    public static boolean canCapture(RootActivity rootActivity, View view) {
        // Requires the activity to be current and alive, the view to still be the overlay with no
        // overlay animation running, and the overlay to be shown, fully opaque and non-empty.
        return rootActivity != null && RootActivity.current() == rootActivity && !rootActivity.isFinishing() && !rootActivity.isDestroyed() && view != null && MapOverlay.overlayView == view && !MapOverlay.isAnimating && view.isShown() && view.getAlpha() == 1.0f && view.getWidth() > 0 && view.getHeight() > 0;
    }
}
