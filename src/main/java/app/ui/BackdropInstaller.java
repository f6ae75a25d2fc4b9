/*
 * Runnable that installs a captured bitmap as the overlay view's image, or throws it away. It
 * first asks the owning ScreenCapturer whether its generation is still valid. If it is not, the
 * bitmap is recycled and neither callback runs. An accepted bitmap becomes hudBitmap and is shown
 * before onInstalled runs. A rejected one is recycled and passed to finishCapture together with
 * onRejected.
 */
package app.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public final class BackdropInstaller implements Runnable {
    public final Runnable onInstalled;
    public final Runnable onRejected;
    public final boolean accepted;
    public final int generation;
    public final Bitmap bitmap;
    public final ScreenCapturer owner;
    public BackdropInstaller(ScreenCapturer value, int generationValue, Bitmap bitmapValue, boolean acceptedValue, Runnable onRejectedValue, Runnable onInstalledValue) {
        owner = value;
        generation = generationValue;
        bitmap = bitmapValue;
        accepted = acceptedValue;
        onRejected = onRejectedValue;
        onInstalled = onInstalledValue;
    }

    public void run() {
        ScreenCapturer cap = owner;
        ImageView ov = cap.overlayView;
        boolean valid = cap.isCaptureValid(generation);
        Bitmap bmp = bitmap;
        if (!valid) {
            bmp.recycle();
            return;
        }
        if (accepted) {
            // The bitmap is not recycled on this path, because the overlay view now draws it and
            // hudBitmap holds the reference.
            cap.hudBitmap = bmp;
            ov.setBackgroundColor(0);
            ov.setImageBitmap(bmp);
            ov.setVisibility(View.VISIBLE);
            Log.i("InfoCapture", "actual scene and HUD backdrop installed: " + bmp.getWidth() + "x" + bmp.getHeight());
            onInstalled.run();
        } else {
            bmp.recycle();
            cap.finishCapture(onRejected, false);
        }
    }
}
