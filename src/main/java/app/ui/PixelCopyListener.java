/*
 * Receives the PixelCopy result for a PixelCopyRequest and decides whether to deliver the bitmap,
 * retry, or give up.
 */
package app.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.PixelCopy;

import com.google.android.gms.internal.ads.em0;

import text.PathFormat;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final PixelCopyRequest owner;

    public PixelCopyListener(PixelCopyRequest pixelCopyRequest) {
        this.owner = pixelCopyRequest;
    }

    @Override
    public final void onPixelCopyFinished(int result) {
        // Cleared before any check, so the request is never left marked in flight whichever branch
        // follows.
        owner.inFlight = false;
        em0 holder = owner.holder;
        // If the holder no longer points at this request, it was replaced or finished; only its
        // pending bitmap is freed and nothing is delivered.
        if ((PixelCopyRequest) holder.e != owner) {
            owner.releasePending();
            return;
        }
        if (!owner.isSurfaceValid()) {
            owner.finish("surface changed during copy", null);
            return;
        }
        if (result == 0) {
            Bitmap bitmap = owner.pendingBitmap;
            owner.pendingBitmap = null;
            owner.finish(null, bitmap);
            return;
        }
        // Results 2 and 3 are retried after 80 ms while fewer than 3 attempts were made and the
        // retry still lands before the deadline. For example, with attempts at 2 and 100 ms left a
        // retry is posted, but with 50 ms left the copy fails.
        if ((result == 3 || result == 2) && owner.attempts < 3 && SystemClock.uptimeMillis() + 80 < owner.deadline) {
            Log.w("InfoCapture", PathFormat.startBuilder(result, "GLSurface PixelCopy retry: result=", " attempt=").append(owner.attempts).toString());
            ((Handler) holder.d_3).postDelayed(owner.timeoutTask, 80L);
            return;
        }
        // Any other result, or running out of attempts or time, ends the request with a message
        // carrying the result code and attempt count.
        owner.finish(PathFormat.startBuilder(result, "copy failed: result=", " attempts=").append(owner.attempts).toString(), null);
    }
}
